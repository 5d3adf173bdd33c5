// Stand-in for the ad SDK's flag store.
package app.ads;

import com.google.android.gms.internal.ads.E7;

public final class AdsFlags {
    public static final AdsFlags instance = new AdsFlags();
    public final Reader reader = new Reader();

    public static final class Reader {
        public Object a(E7 flag) {
            return flag.p();
        }
    }
}

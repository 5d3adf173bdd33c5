// Stand-in for the ad SDK's initialiser.
package app.ads;

import android.content.Context;

public final class E0_2 {
    private static final E0_2 INSTANCE = new E0_2();
    public boolean initialized;

    public static E0_2 e() {
        return INSTANCE;
    }

    public void f(Context context, Object listener) {
        // Never calls the listener, unlike the SDK initialiser.
        initialized = true;
    }
}

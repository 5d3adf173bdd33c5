// Stand-in for the ad SDK's loaded ad.
package com.google.android.gms.internal.ads;

public class kh {
    public final Ids a = new Ids();
    public final Ids f = new Ids();
    public final Slot g = new Slot();

    public static final class Ids {
        public String a;
        public String b;
    }

    public static final class Slot {
        public final Qt a = new Qt();
    }
}

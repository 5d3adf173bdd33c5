// Stand-in for the ad SDK's entry point.
package com.google.android.gms.ads;

import app.ads.E0_2;

public final class MobileAds {
    public static Float volume;

    public static void a(float appVolume) {
        if (!E0_2.e().initialized) throw new IllegalStateException("MobileAds.initialize() must be called first");
        volume = appVolume;
    }

    /**
     * The configuration is ignored in this stub, unlike the ad SDK, which keeps it for later ad
     * requests.
     */
    public static void b(m2.n_2 requestConfiguration) {
    }
}

// Stand-in for the ad SDK's component keys.
package com.google.android.gms.internal.ads;

public final class bl {
    public bl(gj keys, Object extra, int kind) {
    }
}

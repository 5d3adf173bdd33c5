// Stand-in for the ad SDK's internal helper.
package com.google.android.gms.internal.ads;

public final class yo {
    public yo(int kind) {
    }
}

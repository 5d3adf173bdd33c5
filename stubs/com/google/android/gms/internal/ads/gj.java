// Stand-in for the ad SDK's multi-purpose helper.
package com.google.android.gms.internal.ads;

public final class gj {
    public gj(byte unused, int kind) {
    }

    public void g() {
    }
}

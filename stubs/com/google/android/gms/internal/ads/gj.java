// Stand-in for the ad SDK's multi-purpose helper.
package com.google.android.gms.internal.ads;

public final class gj {
    public final int kind;

    public gj(byte unused, int kind) {
        this.kind = kind;
    }

    public void g() {
    }
}

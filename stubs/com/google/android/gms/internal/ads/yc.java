// Stand-in for the ad SDK's flag result handler.
package com.google.android.gms.internal.ads;

public final class yc {
    public final int kind;
    public final Object owner;

    public yc(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}

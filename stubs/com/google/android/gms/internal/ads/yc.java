// Stand-in for the ad SDK's flag result handler.
package com.google.android.gms.internal.ads;

public final class yc {
    public yc(int kind, Object owner) {
    }
}

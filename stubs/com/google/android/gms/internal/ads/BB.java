// Stand-in for the ad SDK's byte string.
package com.google.android.gms.internal.ads;

public final class BB {
    public final byte[] bytes;

    public BB(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] h() {
        return bytes.clone();
    }
}

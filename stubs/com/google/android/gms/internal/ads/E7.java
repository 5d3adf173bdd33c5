// Stand-in for the ad SDK's flag.
package com.google.android.gms.internal.ads;

public final class E7 {
    public Object value;

    public E7(Object value) {
        this.value = value;
    }

    public Object p() {
        return value;
    }
}

// Stand-in for the ad SDK's value holder.
package com.google.android.gms.internal.ads;

public final class Ut {
    public final int a;
    public Object b;

    public Ut(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    public Object j() {
        return b;
    }
}

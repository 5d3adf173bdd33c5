// Stand-in for the ad SDK's posted listener call.
package com.google.android.gms.internal.ads;

public final class xm implements Runnable {
    public final int kind;
    public final Object target;

    public xm(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}

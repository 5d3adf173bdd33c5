// Stand-in for the ad SDK's posted listener call.
package com.google.android.gms.internal.ads;

public final class xm implements Runnable {
    public xm(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}

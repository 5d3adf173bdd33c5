// Stand-in for the ad SDK's posted failure notice.
package com.google.android.gms.internal.ads;

public final class pn implements Runnable {
    public pn(Object owner, int kind, Object error) {
    }

    @Override
    public void run() {
    }
}

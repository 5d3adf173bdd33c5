// Stand-in for the ad SDK's posted failure notice.
package com.google.android.gms.internal.ads;

public final class pn implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object error;

    public pn(Object owner, int kind, Object error) {
        this.owner = owner;
        this.kind = kind;
        this.error = error;
    }

    @Override
    public void run() {
    }
}

// Stand-in for the ad SDK's view request.
package com.google.android.gms.internal.ads;

public final class hr {
    public final Wq wq;
    public final Pq pq;

    public hr(Wq wq, Pq pq, Object extra) {
        this.wq = wq;
        this.pq = pq;
    }
}

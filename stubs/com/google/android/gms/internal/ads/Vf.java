// Stand-in for the ad SDK's rewarded ad.
package com.google.android.gms.internal.ads;

public final class Vf extends Nf {
    public final zq signals;
    public final qq request;

    public Vf(Lf owner, gj events, Ri ri, Rh rh, yo yo, zq signals, qq request) {
        this.f = events;
        this.signals = signals;
        this.request = request;
    }
}

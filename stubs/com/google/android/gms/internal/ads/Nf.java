// Stand-in for the ad SDK's app-open ad.
package com.google.android.gms.internal.ads;

public class Nf {
    public Object l;
    public gj f;
    public final Qt B0 = new Qt();

    public Nf e() {
        return this;
    }
}

// Stand-in for the ad SDK's completed future.
package com.google.android.gms.internal.ads;

public final class Sw implements futures.AsyncResult {
    public static final Sw b = new Sw(null);
    public final Object a;

    public Sw(Object a) {
        this.a = a;
    }
}

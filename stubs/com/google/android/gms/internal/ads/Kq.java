// Stand-in for the ad SDK's rewarded ad loader.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class Kq {
    public Executor b;
    public Fq d;
    public final Ut e = new Ut(0, null);
    public Sr g;
    public Oh builder;

    public Oh b(Iq request) {
        return builder;
    }
}

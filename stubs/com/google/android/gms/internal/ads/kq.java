// Stand-in for the ad SDK's app-open ad loader.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class kq {
    public Executor b;
    public jq d;
    public final Ut e = new Ut(0, null);
    public Sr h;
    public Object j;
    public Oh builder;

    public Oh b(hq request) {
        return builder;
    }
}

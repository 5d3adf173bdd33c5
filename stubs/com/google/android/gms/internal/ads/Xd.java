// Stand-in for the ad SDK's ad view result sink.
package com.google.android.gms.internal.ads;

public interface Xd {
    void c(oj result);
}

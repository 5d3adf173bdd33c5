// Stand-in for the ad SDK's ad view component.
package com.google.android.gms.internal.ads;

public interface Rf {
    oj q0();
}

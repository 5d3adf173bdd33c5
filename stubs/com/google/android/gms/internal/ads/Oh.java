// Stand-in for the ad SDK's component builder.
package com.google.android.gms.internal.ads;

public interface Oh {
    Oh b(zq signals);

    Oh c(qq requestInfo);

    Vf g();
}

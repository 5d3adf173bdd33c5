// Stand-in for the ad SDK's component factory.
package com.google.android.gms.internal.ads;

public interface Tf {
    Rf a(hr request, bl keys);
}

// Stand-in for the ad SDK's load tracker.
package com.google.android.gms.internal.ads;

public interface Po {
    void o(Object loaded);

    void a();
}

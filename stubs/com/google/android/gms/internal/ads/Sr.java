// Stand-in for the ad SDK's report sink.
package com.google.android.gms.internal.ads;

public interface Sr {
    void b(Object report);
}

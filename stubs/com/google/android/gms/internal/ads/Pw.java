// Stand-in for the ad SDK's future callback.
package com.google.android.gms.internal.ads;

public interface Pw {
    void o(Object value);

    void s(Throwable error);
}

// Stand-in for the ad SDK's ad event sink.
package com.google.android.gms.internal.ads;

import app.ads.AdErrorInfo;

public interface Yh {
    void B(AdErrorInfo error);
}

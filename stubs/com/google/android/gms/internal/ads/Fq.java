// Stand-in for the ad SDK's rewarded ad listener.
package com.google.android.gms.internal.ads;

import app.ads.AdErrorInfo;

public interface Fq {
    void e();

    void B(AdErrorInfo error);
}

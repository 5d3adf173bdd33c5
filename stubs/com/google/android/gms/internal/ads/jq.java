// Stand-in for the ad SDK's app-open ad listener.
package com.google.android.gms.internal.ads;

import app.ads.AdErrorInfo;

public interface jq {
    void B(AdErrorInfo error);
}

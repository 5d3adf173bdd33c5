// Stand-in for the ad SDK's load reporter.
package com.google.android.gms.internal.ads;

import app.ads.AdErrorInfo;

public interface Rr {
    void g(String adId);

    void e(String requestId);

    void a(Or report);

    void h();

    void c(AdErrorInfo error);
}

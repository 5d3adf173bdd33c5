// Stand-in for the ad SDK's load report.
package com.google.android.gms.internal.ads;

import app.ads.AdErrorInfo;

import java.util.LinkedHashMap;

public final class Or {
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public void g(boolean success) {
        values.put("success", success);
    }

    public void d(String adId) {
        values.put("ad", adId);
    }

    public void H(String requestId) {
        values.put("request", requestId);
    }

    public void e(Throwable error) {
        values.put("error", error);
    }

    public void j(AdErrorInfo error) {
        values.put("code", error.code);
    }

    public Object n() {
        return new LinkedHashMap<>(values);
    }
}

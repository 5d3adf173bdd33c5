// Stand-in for the ad SDK's error mapping.
package com.google.android.gms.internal.ads;

import app.ads.AdErrorInfo;

public final class Es {
    public static AdErrorInfo u(Throwable error, Object details) {
        return new AdErrorInfo(0, String.valueOf(error.getMessage()), details);
    }
}

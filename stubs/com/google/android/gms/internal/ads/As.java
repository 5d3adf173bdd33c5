// Stand-in for the ad SDK's failure reporter.
package com.google.android.gms.internal.ads;

public final class As {
    public static void D(int code, String where, Throwable error) {
    }
}

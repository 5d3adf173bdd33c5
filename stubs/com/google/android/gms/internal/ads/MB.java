// Stand-in for the ad SDK's extension registry.
package com.google.android.gms.internal.ads;

public final class MB {
    public static final MB a = new MB();
    public static final MB b = a;
}

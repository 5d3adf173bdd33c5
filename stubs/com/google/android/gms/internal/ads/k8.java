// Stand-in for the ad SDK's flag list.
package com.google.android.gms.internal.ads;

public final class k8 {
    public static final E7 b = new E7(Boolean.FALSE);
    public static final E7 c = new E7("");
    public static final E7 d = new E7(0L);
}

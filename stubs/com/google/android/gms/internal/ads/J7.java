// Stand-in for the ad SDK's flag list.
package com.google.android.gms.internal.ads;

public final class J7 {
    public static final E7 O7 = new E7(Boolean.FALSE);
    public static final E7 u5 = new E7(Boolean.FALSE);
}

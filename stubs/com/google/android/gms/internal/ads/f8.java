// Stand-in for the ad SDK's flag list.
package com.google.android.gms.internal.ads;

public final class f8 {
    public static final E7 c = new E7(Boolean.FALSE);
}

// Stand-in for the ad SDK's optimization manager.
package com.google.android.gms.internal.ads;

public final class b5_2 {
    public Object b;
}

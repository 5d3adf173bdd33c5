// Stand-in for the ad SDK's ad view holder.
package com.google.android.gms.internal.ads;

public final class vo {
    public Object e;
}

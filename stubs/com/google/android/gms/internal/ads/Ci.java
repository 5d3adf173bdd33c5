// Stand-in for the ad SDK's ad listener holder.
package com.google.android.gms.internal.ads;

public final class Ci {
    public jq d;
    public Fq e;
}

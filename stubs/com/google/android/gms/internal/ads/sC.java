// Stand-in for the ad SDK's message schema.
package com.google.android.gms.internal.ads;

public final class sC {
    public static final sC c = new sC();
}

// Stand-in for the ad SDK's rewarded ad request.
package com.google.android.gms.internal.ads;

public final class Iq {
}

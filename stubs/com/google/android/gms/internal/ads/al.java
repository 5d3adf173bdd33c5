// Stand-in for the ad SDK's rewarded ad (loaded).
package com.google.android.gms.internal.ads;

public class al extends kh {
}

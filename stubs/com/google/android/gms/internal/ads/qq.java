// Stand-in for the ad SDK's internal type (qq).
package com.google.android.gms.internal.ads;

public class qq {
}

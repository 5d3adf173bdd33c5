// Stand-in for the ad SDK's internal type (o2).
package com.google.android.gms.internal.ads;

public class o2 {
}

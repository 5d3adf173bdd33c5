// Stand-in for the ad SDK's internal type (zq).
package com.google.android.gms.internal.ads;

public class zq {
}

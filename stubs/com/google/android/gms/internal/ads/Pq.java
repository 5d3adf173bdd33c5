// Stand-in for the ad SDK's internal type (Pq).
package com.google.android.gms.internal.ads;

public class Pq {
}

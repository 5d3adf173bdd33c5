// Stand-in for the ad SDK's internal type (Ri).
package com.google.android.gms.internal.ads;

public class Ri {
}

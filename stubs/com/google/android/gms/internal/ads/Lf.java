// Stand-in for the ad SDK's internal type (Lf).
package com.google.android.gms.internal.ads;

public class Lf {
}

// Stand-in for the ad SDK's internal type (Rh).
package com.google.android.gms.internal.ads;

public class Rh {
}

// Stand-in for the ad SDK's internal type (oj).
package com.google.android.gms.internal.ads;

public class oj {
}

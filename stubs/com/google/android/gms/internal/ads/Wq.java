// Stand-in for the ad SDK's internal type (Wq).
package com.google.android.gms.internal.ads;

public class Wq {
}

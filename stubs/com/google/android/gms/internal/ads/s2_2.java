// Stand-in for the ad SDK's subtitle region style.
package com.google.android.gms.internal.ads;

public final class s2_2 {
    public float b;
    public float c;
    public int d;
    public int e;
    public float f;
    public float g;
    public int h;
    public float i;
    public int j;
}

// Stand-in for the ad SDK's cue builder.
package com.google.android.gms.internal.ads;

public final class ng {
    public CharSequence a;
    public float e;
    public int f;
    public int g;
    public float h;
    public int j;
    public float k;
    public float l;
    public int n;

    public Jg a() {
        return new Jg(a, null, null, null, e, f, g, h, 0, j, k, l, 0.0f, n, 0.0f);
    }
}

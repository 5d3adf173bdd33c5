// Stand-in for the ad SDK's cue.
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;

public final class Jg {
    public final CharSequence a;

    public Jg(CharSequence a, Object b, Object c, Bitmap d, float e, int f, int g, float h, int i, int j, float k, float l, float m, int n, float o) {
        // Keeps only the text; the SDK cue keeps every argument.
        this.a = a;
    }
}

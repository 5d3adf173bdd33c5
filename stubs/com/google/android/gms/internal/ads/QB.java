// Stand-in for the ad SDK's message builder.
package com.google.android.gms.internal.ads;

public final class QB {
    public Object b;

    public QB(v4_2 message) {
        b = message;
    }

    public void d() {
    }

    public Object b() {
        return b;
    }
}

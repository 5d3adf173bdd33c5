// Stand-in for the ad SDK's listener slot.
package com.google.android.gms.internal.ads;

public final class Qt {
    public Object b;

    public synchronized Object e() {
        return b;
    }
}

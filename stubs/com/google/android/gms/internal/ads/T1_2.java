// Stand-in for the ad SDK's subtitle (cue list by time).
package com.google.android.gms.internal.ads;

import java.util.List;

public interface T1_2 {
    int a();

    long y(int index);

    List z(long time);
}

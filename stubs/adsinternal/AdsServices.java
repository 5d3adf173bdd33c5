// Stand-in for the ad SDK's service registry.
package adsinternal;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public final class AdsServices {
    public static final AdsServices instance = new AdsServices();
    public final Clock clock = DefaultClock.getInstance();
}

// Stand-in for the ad SDK's client singleton.
package app.ads;

import adsutil.AdRequestInfo;
import adsutil.AdRequestSender;

public final class AdsClient {
    public static final AdsClient instance = new AdsClient();
    public AdRequestSender sender;
    public AdRequestInfo versionInfo;
}

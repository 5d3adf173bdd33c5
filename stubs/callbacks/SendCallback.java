// Stand-in for the ad SDK's ping callback.
package callbacks;

import adsutil.AdRequestSender;

public final class SendCallback {
    public final AdRequestSender sender;

    public SendCallback(AdRequestSender sender) {
        this.sender = sender;
    }
}

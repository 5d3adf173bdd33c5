// Stand-in for the ad SDK's ping sender.
package adsutil;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestSender {
    public final List<Bundle> sent = new ArrayList<>();

    public static void send(Context context, String versionId, Bundle params, callbacks.SendCallback callback) {
        // Only records params; unlike the SDK sender, no ping is sent.
        callback.sender.sent.add(params);
    }
}

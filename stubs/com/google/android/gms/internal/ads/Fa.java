// Stand-in for the ad SDK's flag fetcher.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface Fa {
    futures.AsyncResult a(JSONObject request);
}

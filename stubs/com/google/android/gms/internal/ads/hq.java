// Stand-in for the ad SDK's app-open ad request.
package com.google.android.gms.internal.ads;

public final class hq {
}

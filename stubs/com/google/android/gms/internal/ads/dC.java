// Stand-in for the ad SDK's message parse error.
package com.google.android.gms.internal.ads;

public final class dC extends Exception {
}

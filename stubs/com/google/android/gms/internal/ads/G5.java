// Stand-in for the ad SDK's file cache owner.
package com.google.android.gms.internal.ads;

public final class G5 {
}

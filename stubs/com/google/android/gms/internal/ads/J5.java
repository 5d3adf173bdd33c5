// Stand-in for the ad SDK's parcel helpers.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class J5 {
    public static void c(Parcel parcel, Parcelable value) {
        // Always writes 1, so a null value throws; the SDK writes 0 for null.
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static Object a(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}

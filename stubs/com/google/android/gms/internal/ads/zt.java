// Stand-in for the ad SDK's GASS response.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zt implements Parcelable {
    public static final Parcelable.Creator<zt> CREATOR = new Parcelable.Creator<zt>() {
        @Override
        public zt createFromParcel(Parcel in) {
            zt response = new zt();
            response.c = in.createByteArray();
            return response;
        }

        @Override
        public zt[] newArray(int size) {
            return new zt[size];
        }
    };
    public v4_2 b;
    public byte[] c;

    public void b() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(c);
    }
}

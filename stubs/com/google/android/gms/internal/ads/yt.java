// Stand-in for the ad SDK's GASS request.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class yt implements Parcelable {
    public final int version;
    public final String a;
    public final String b;

    public yt(int version, String a, String b) {
        this.version = version;
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeString(a);
        out.writeString(b);
    }
}

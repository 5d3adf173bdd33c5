package app.puzzle.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import Q2.a_2;

public final class PuzzleSavedState extends a_2 {
    public static final Parcelable.Creator<PuzzleSavedState> CREATOR = new J0.a_2(12);
    public SavedStateDetails details;
    public Bundle extras;
    public M2.d_2[] results;
    public int code;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // headerStart is passed to the closing call. Fields carry tags 1 to 4, and readers depend
        // on those tags, so keep them fixed.
        int headerStart = D5.b_2.Y(parcel, 20293);
        D5.b_2.O(parcel, 1, this.extras);
        D5.b_2.V(parcel, 2, this.results, flags);
        // Tag 3 and size 4 precede the int written next.
        D5.b_2.e0(parcel, 3, 4);
        parcel.writeInt(this.code);
        D5.b_2.R(parcel, 4, this.details, flags);
        D5.b_2.c0(parcel, headerStart);
    }
}

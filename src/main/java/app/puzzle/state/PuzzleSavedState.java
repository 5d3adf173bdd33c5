/*
 * Writes a parcelable state record in the safe-parcel layout: an object header, then extras,
 * features, code and telemetry configuration under field ids 1 to 4, then the header's length.
 */
package app.puzzle.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PuzzleSavedState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PuzzleSavedState> CREATOR = new SavedStateCreator(12);
    public ConnectionTelemetryConfiguration telemetryConfiguration;
    public Bundle extras;
    public Feature[] features;
    public int code;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position marks the header, and finishObjectHeader patches the written
        // length into it, so every field write must sit between the two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // With the last argument false, a null bundle is left out entirely instead of being
        // written as a null field.
        SafeParcelWriter.writeBundle(parcel, 1, this.extras, false);
        SafeParcelWriter.writeTypedArray(parcel, 2, this.features, flags, false);
        // writeInt puts tag 3 and size 4 before the int.
        SafeParcelWriter.writeInt(parcel, 3, this.code);
        SafeParcelWriter.writeParcelable(parcel, 4, this.telemetryConfiguration, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}

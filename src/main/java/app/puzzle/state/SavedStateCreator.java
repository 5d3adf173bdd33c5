/*
 * Parcelable creator that rebuilds a PuzzleSavedState from a safe-parcel object. The object header
 * gives the end position. Tagged fields are then read in whatever order they appear, until that
 * end is reached. newArray serves the Parcelable contract for arrays.
 */
package app.puzzle.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The app's parcel creator; kind 12 (the only kind the app parcels) reads a PuzzleSavedState's
 * tagged fields 1 to 4 back.
 */
public final class SavedStateCreator implements Parcelable.Creator<PuzzleSavedState> {

    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public PuzzleSavedState createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PuzzleSavedState state = new PuzzleSavedState();
        // skipUnknownField moves past a field whose id is not listed here, so reading continues at
        // the next header.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    state.extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    state.features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    state.code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    state.telemetryConfiguration = SafeParcelReader.createParcelable(parcel, header,
                            ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // ensureAtEnd throws when the read position is not exactly the end given by the header, so
        // a malformed parcel fails instead of giving a partial state.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return state;
    }

    @Override
    public PuzzleSavedState[] newArray(int size) {
        return new PuzzleSavedState[size];
    }
}

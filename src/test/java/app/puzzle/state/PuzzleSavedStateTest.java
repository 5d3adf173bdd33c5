/*
 * Checks that PuzzleSavedState survives being written to and read back from an Android Parcel,
 * both with all four fields set and with the optional ones left null.
 */
package app.puzzle.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleSavedStateTest {

    /**
     * Writes the state, rewinds to position 0 so the creator reads from the start rather than from
     * the end of the written data, and recycles the parcel in finally even if reading throws.
     */
    private static PuzzleSavedState roundTrip(PuzzleSavedState state) {
        Parcel parcel = Parcel.obtain();
        try {
            state.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return PuzzleSavedState.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void allFourFieldsComeBack() {
        PuzzleSavedState state = new PuzzleSavedState();
        state.extras = new Bundle();
        state.extras.putString("key", "value");
        state.features = new Feature[] {new Feature("first", 3L), new Feature("second", 1L)};
        state.code = 7;
        state.telemetryConfiguration = new ConnectionTelemetryConfiguration(
                new RootTelemetryConfiguration(1, true, false, 2, 3), true, false, new int[] {4}, 5, null);

        PuzzleSavedState read = roundTrip(state);

        assertEquals("value", read.extras.getString("key"));
        // Compared element by element, so this relies on Feature equality.
        assertArrayEquals(state.features, read.features);
        assertEquals(7, read.code);
        // Only the maximum invocation count and the method key allowlist are read back from the
        // nested configuration.
        assertEquals(5, read.telemetryConfiguration.getMaxMethodInvocationsLogged());
        assertArrayEquals(new int[] {4}, read.telemetryConfiguration.getMethodInvocationMethodKeyAllowlist());
    }

    @Test
    public void absentFieldsStayAbsent() {
        PuzzleSavedState state = new PuzzleSavedState();
        // A negative code shows that the code is carried as written and not treated as a marker.
        state.code = -1;

        PuzzleSavedState read = roundTrip(state);

        // Unset fields come back as null, not as empty objects.
        assertNull(read.extras);
        assertNull(read.features);
        assertNull(read.telemetryConfiguration);
        assertEquals(-1, read.code);
    }
}

/*
 * Static helper that converts dp to pixels using the display's density.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

public final class Dimensions {
    private Dimensions() {
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Example: at density 2.75, 3 dp gives 8.25, which rounds to 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}

/*
 * Holds the density-scaled metrics of a digit-button row, chosen at construction by pencilMode,
 * plus position fields that start at zero or null.
 */
package layout;

import android.content.Context;

import app.util.Dimensions;

/**
 * Sizes of a row of five round digit buttons; ValueButtonsView.onMeasure fills the positions. The
 * pencil row uses smaller buttons.
 */
public final class ButtonLayout {
    public final int buttonSize;
    public final int spacing;
    public final float textSize;
    public final float circleRadius;
    public int left;
    public int top;
    public float[] circleCenters;
    public float[] textPositions;

    public ButtonLayout(Context context, boolean pencilMode) {
        this.buttonSize = Dimensions.dpToPx(context, pencilMode ? 40f : 52f);
        this.spacing = Dimensions.dpToPx(context, 12f);
        this.textSize = Dimensions.dpToPx(context, pencilMode ? 18f : 26f);
        // The radius is half the button size; a 52dp button at a density of 2 is 104px, so the
        // radius is 52.
        this.circleRadius = this.buttonSize / 2f;
    }
}

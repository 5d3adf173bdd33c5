/*
 * Holds attribute arrays for obtainStyledAttributes, which returns attribute i at index i.
 */
package styles;

import com.cybetro.grid_puzzle.ixrovel.R;

/**
 * Attribute sets of the app's views, in the order the views read them.
 */
public final class Styleables {
    /**
     * The order here sets the read indices: buttonsCount is read at 5 and buttonsPencilMode at 6.
     */
    public static final int[] ValueButtonsView = {
        R.attr.buttonsNoteDigitColor,
        R.attr.buttonsDigitColor,
        R.attr.buttonsDisabledDigitColor,
        R.attr.buttonsNoteFillColor,
        R.attr.buttonsFillColor,
        R.attr.buttonsCount,
        R.attr.buttonsPencilMode,
    };

    private Styleables() {
    }
}

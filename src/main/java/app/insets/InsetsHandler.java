/*
 * Window-insets listener that sets a view's left and right padding to the insets of the chosen
 * types. It keeps the view's top and bottom padding as they are.
 */
package app.insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view at its sides by the insets of the given types, so that its content stays clear of
 * them. The insets are passed on to the children.
 */
public final class InsetsHandler implements OnApplyWindowInsetsListener {
    /** The inset types whose insets are applied (WindowInsetsCompat.Type bits). */
    public final int types;

    public InsetsHandler(int types) {
        this.types = types;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(types);
        // The side padding is replaced, not added to. With a 48 px left inset, the left padding
        // becomes 48 whatever it was before.
        view.setPadding(bars.left, view.getPaddingTop(), bars.right, view.getPaddingBottom());
        return insets;
    }
}

package insets;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Hands on to ViewCompat's insets calls.
 */
public final class ViewInsets {

    public static WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        return new WindowInsetsHolder(ViewCompat.onApplyWindowInsets(view, insets.impl));
    }

    public static WindowInsetsHolder dispatchApplyWindowInsets(View view, WindowInsetsHolder insets) {
        return new WindowInsetsHolder(ViewCompat.dispatchApplyWindowInsets(view, insets.impl));
    }
}

package insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * An OnApplyWindowInsetsListener written against WindowInsetsHolder.
 */
public interface InsetsListener extends OnApplyWindowInsetsListener {

    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return onApplyWindowInsets(view, new WindowInsetsHolder(insets)).impl;
    }
}

package insets;

import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets as TypedHolder reads them; hands on to WindowInsetsCompat (impl).
 */
public final class WindowInsetsHolder {
    public final WindowInsetsCompat impl;

    public WindowInsetsHolder(WindowInsetsCompat impl) {
        this.impl = impl;
    }

    public int getLeft() {
        return impl.getSystemWindowInsetLeft();
    }

    public int getTop() {
        return impl.getSystemWindowInsetTop();
    }

    public int getRight() {
        return impl.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return impl.getSystemWindowInsetBottom();
    }

    public WindowInsetsHolder replaceInsets(int left, int top, int right, int bottom) {
        return new WindowInsetsHolder(impl.replaceSystemWindowInsets(left, top, right, bottom));
    }
}

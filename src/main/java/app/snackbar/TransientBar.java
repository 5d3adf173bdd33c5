/*
 * Wraps a content view in a FrameLayout and exposes managerCallback, through which the bar manager
 * adds the bar to its parent and removes it. Removal and the hand-off to the next bar happen
 * together in one runnable posted to the manager's handler. The hand-off runs under the manager's
 * lock.
 */
package app.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import queue.BarManager;

/**
 * A bar at the bottom of its parent. BarManager shows one at a time; the bar leaves the parent on
 * the next turn of the main loop after its dismissal and then lets the next bar in.
 */
public class TransientBar {

    private final ViewGroup parent;

    public final FrameLayout view;

    public int duration;

    public final BarCallback managerCallback = new BarCallback() {
        @Override
        public void show() {
            // A second show while the bar is attached does nothing, so the view is never added
            // twice.
            if (view.getParent() != null) {
                return;
            }
            // Inside a CoordinatorLayout, bottom gravity needs that layout's own params. Other
            // parents get FrameLayout params with gravity bottom.
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                parent.addView(view, params);
            } else {
                parent.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }

        @Override
        public void dismiss(int event) {
            final BarManager manager = BarManager.getInstance();
            manager.handler.post(() -> {
                parent.removeView(view);
                synchronized (manager.lock) {
                    // Here this is the BarCallback, because a lambda takes this from its enclosing
                    // anonymous class. The manager moves on only if this bar is still current, so
                    // a bar that was already replaced does not clear its successor.
                    if (manager.isCurrent(this)) {
                        manager.current = null;
                        manager.showNext();
                    }
                }
            });
        }
    };

    public TransientBar(Context context, ViewGroup parent, SnackbarContentLayout content,
            SnackbarContentLayout contentViewCallback) {
        this.parent = parent;
        view = new FrameLayout(context);
        // The shown view keeps its bar, and so the manager's weakly held callback, alive.
        view.setTag(this);
        view.addView(content);
    }
}

/*
 * Creates a snackbar inside the nearest suitable container and sends its display timing to the
 * BarManager queue. make finds a parent view, chooses one of two layouts depending on whether both
 * theme attributes resolve, and sets the message text and duration. updateDuration adjusts that
 * duration for accessibility. Under the manager's lock, it then either reschedules the timeout of
 * the bar now showing or stores the duration as the next record and dismisses the current bar.
 */
package app.snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cybetro.grid_puzzle.ixrovel.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import queue.BarManager;

public final class AppSnackbar extends TransientBar {

    /**
     * When true, content-controls is added to the timeout flags on API 29+, and on older APIs
     * active touch exploration makes the bar indefinite.
     */
    public boolean accessibilityAware;
    /**
     * Both theme attributes are read in make, and the newer layout is used only if both resolve.
     */
    public static final int[] themeAttrs = {
            2130969764,
            2130969766
    };

    public final AccessibilityManager accessibilityManager;

    public AppSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static AppSnackbar make(View view, String text, int duration) {
        ViewGroup parent = null;

        // Walk up the hierarchy: a CoordinatorLayout or the content FrameLayout wins,
        // otherwise the last FrameLayout passed on the way up is used.
        do {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                parent = (ViewGroup) view;
            }

            // A null starting view leaves the loop after one pass with no parent, which leads to
            // the exception below.
            if (view != null) {
                ViewParent parentView = view.getParent();
                view = parentView instanceof View ? (View) parentView : null;
            }
        } while (view != null);

        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final TypedArray attributes = context.obtainStyledAttributes(themeAttrs);

        // -1 is the default that marks an attribute that did not resolve in the current theme.
        int firstStyleRes = attributes.getResourceId(0, -1);
        int secondStyleRes = attributes.getResourceId(1, -1);

        attributes.recycle();

        int resId = (firstStyleRes != -1 && secondStyleRes != -1) ?
                R.layout.mtrl_layout_snackbar_include :
                R.layout.design_layout_snackbar_include;

        // The layout is inflated without attaching it to the parent and serves as both the content
        // view and its callback.
        final SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(resId, parent, false);
        final AppSnackbar snackbar = new AppSnackbar(context, parent, content, content);

        // The message view is reached through the first child of the bar's view.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        TextView textView = contentLayout.getMessageView();
        textView.setText(text);

        // The duration is only stored here; the manager learns of it when updateDuration runs.
        snackbar.duration = duration;

        return snackbar;
    }

    public final void updateDuration() {
        final BarManager manager = BarManager.getInstance();

        int duration = this.duration;
        // An indefinite duration is passed through unchanged.
        if (duration != BaseTransientBottomBar.LENGTH_INDEFINITE) {
            if (Build.VERSION.SDK_INT >= 29) {
                int flags = (accessibilityAware ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0x0)
                        | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT;
                // The system's recommended timeout may lengthen the requested duration according
                // to the user's accessibility settings.
                duration = this.accessibilityManager.getRecommendedTimeoutMillis(duration, flags);
            } else if (accessibilityAware && this.accessibilityManager.isTouchExplorationEnabled()) {
                duration = BaseTransientBottomBar.LENGTH_INDEFINITE;
            }
        }

        BarCallback callback = this.managerCallback;
        Object lock = manager.lock;
        synchronized (lock) {

            // For the bar already showing, the new duration replaces the old one, and its pending
            // timeout messages are removed and scheduled again.
            if (manager.isCurrent(callback)) {
                BarRecord record = manager.current;
                record.duration = duration;

                Handler handler = manager.handler;
                handler.removeCallbacksAndMessages(record);

                manager.scheduleTimeout(manager.current);
            } else {
                BarRecord record = manager.next;
                // A queued record for this same callback is updated in place; otherwise it is
                // replaced, dropping any other waiting bar.
                boolean isNext = record != null && record.callback.get() == callback;
                if (isNext) {
                    manager.next.duration = duration;
                } else {
                    manager.next = new BarRecord(duration, callback);
                }

                record = manager.current;
                // When nothing is showing or the current record cannot be cancelled, the current
                // slot is cleared and the queued bar is shown at once; otherwise the method leaves
                // the queued record waiting.
                if (record == null || !manager.cancelRecord(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                    manager.current = null;
                    manager.showNext();

                    return;
                }
            }
        }

    }
}

/*
 * Wraps another click listener and dismisses the snackbar after that listener returns.
 */
package app.listener;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The click listener of a snackbar's action button: runs the action, then closes the bar.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final int kind;
    public final View.OnClickListener action;

    public ActionClickListener(Snackbar snackbar, int kind, View.OnClickListener action) {
        this.snackbar = snackbar;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The action runs first, so its effects are in place before the dismissal starts; for
        // example, ActionHandler has already cleared the fragment's snackbar field.
        action.onClick(view);
        snackbar.dismiss();
    }
}

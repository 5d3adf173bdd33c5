/*
 * Click listener for a snackbar action button: a click does one thing, setting the fragment's
 * snackbar field to null, so the fragment no longer holds the bar.
 */
package app.action;

import android.view.View;

import app.puzzle.ui.IxrovelFragment;

/**
 * The action of the hint snackbar's button (kind 4): the hint was read, so the fragment lets go
 * of the bar; its marks are cleared when the bar is dismissed.
 */
public final class ActionHandler implements View.OnClickListener {
    public final int kind;
    public final IxrovelFragment fragment;

    public ActionHandler(int kind, IxrovelFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.snackbar = null;
    }
}

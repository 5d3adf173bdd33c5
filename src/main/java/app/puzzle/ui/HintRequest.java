package app.puzzle.ui;

import app.results.ResultList;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import app.history.ActionHistory;

/**
 * Holds what a hint snackbar callback needs: the fragment, the hint, and whether the hint was
 * applied.
 */
public final class HintRequest extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final IxrovelFragment fragment;
    public final ResultList hint;
    public final boolean applyHint;

    public HintRequest(IxrovelFragment fragment, ResultList hint, boolean applyHint) {
        this.fragment = fragment;
        this.hint = hint;
        this.applyHint = applyHint;
    }

    /**
     * When the bar that holds the board goes, the hint marks go too (a newer bar holds it until it
     * goes itself): the conflict marks come back and the board stops showing hint marks.
     */
    @Override
    public final void onDismissed(Snackbar bar, int event) {
        if (fragment.snackbar == bar || fragment.snackbar == null) {
            PuzzleViewModel viewModel = fragment.getViewModel();
            viewModel.hintRequested = false;
            ActionHistory history = viewModel.history;
            if (history != null) {
                history.state.updateCompletion();
            }
            viewModel.notifyChanged();
        }
    }
}

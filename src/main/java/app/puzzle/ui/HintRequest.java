package app.puzzle.ui;

import app.solver.HintResult;

/**
 * Holds what a hint snackbar callback needs: the fragment, the hint, and whether the hint was
 * applied.
 */
public final class HintRequest {
    public final IxrovelFragment fragment;
    public final HintResult hintStep;
    public final boolean applyHint;

    public HintRequest(IxrovelFragment ixrovelFragment, HintResult hintStep, boolean applyHint) {
        this.fragment = ixrovelFragment;
        this.hintStep = hintStep;
        this.applyHint = applyHint;
    }
}

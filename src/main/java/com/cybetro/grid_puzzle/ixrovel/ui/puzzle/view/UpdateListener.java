/*
 * Sets the hint paint's alpha from each animation frame and asks the view to redraw.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

import android.animation.ValueAnimator;

/**
 * Fades the board's conflict circles in (kind 1): the animator's 0 to 100 becomes the hint
 * paint's alpha 0 to 255.
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final IxrovelView view;

    public UpdateListener(int kind, IxrovelView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator whose values are Integers; integer division maps 40 to 40 *
        // 255 / 100 = 102.
        int percent = (Integer) animation.getAnimatedValue();
        view.hintPaint.setAlpha(percent * 255 / 100);
        view.invalidate();
    }
}

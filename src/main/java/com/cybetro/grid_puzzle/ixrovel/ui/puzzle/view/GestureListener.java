/*
 * Builds the view's selection from scroll events. A drag that did not begin inside the board is
 * not consumed. On the first scroll of a drag the cell under the down event is also added, because
 * the finger may already have left that cell. The selecting flag keeps this from happening again.
 * Points off the board add nothing.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a drag that starts on the board into a selection of the cells it passes; the view hands
 * the selection over when the finger lifts.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final IxrovelView view;

    public GestureListener(IxrovelView view) {
        this.view = view;
    }

    @Override
    public final boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        if (!view.pressInside) {
            return false;
        }
        // Only before selecting is set, so the start cell is added once per drag.
        if (!view.selecting && down != null) {
            Integer first = view.gridLayout.cellAt(down.getX(), down.getY());
            if (first != null) {
                view.selectedIndices.add(first);
            }
        }
        view.selecting = true;
        Integer cell = view.gridLayout.cellAt(move.getX(), move.getY());
        if (cell != null) {
            view.selectedIndices.add(cell);
        }
        view.invalidate();
        return true;
    }
}

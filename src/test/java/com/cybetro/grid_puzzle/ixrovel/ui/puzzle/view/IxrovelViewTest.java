/*
 * Checks touch selection on the first puzzle's board: a tap selects an empty cell, a tap on a
 * given cell clears the selection, a drag along the top row selects the empty cells it passes, and
 * a tap at the corner clears again.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import app.history.ActionHistory;

import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.PuzzleScreens;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IxrovelViewTest {

    /** The first puzzle's top row holds a given in cell 1 only. */
    @Test
    public void tapSelectsACellAndDragSelectsTheEmptyCellsPassed() {
        IxrovelActivity activity = PuzzleScreens.launch(0).get();
        IxrovelView board = PuzzleScreens.fragment(activity).binding.board;
        ActionHistory history = activity.viewModel().history;
        // Pairs of x and y, so cell i's centre is at 2i and 2i+1.
        float[] centers = board.gridLayout.centers;

        tap(board, centers[0], centers[1]);
        assertEquals(Set.of(0), history.selection.data);
        // Cell 1 holds a given, so tapping it leaves nothing selected.
        tap(board, centers[2], centers[3]);
        assertEquals(Set.of(), history.selection.data);

        // Dragging over cells 0, 1 and 2 skips the given cell 1.
        PuzzleScreens.touch(board, MotionEvent.ACTION_DOWN, centers[0], centers[1]);
        PuzzleScreens.touch(board, MotionEvent.ACTION_MOVE, centers[2], centers[3]);
        PuzzleScreens.touch(board, MotionEvent.ACTION_MOVE, centers[4], centers[5]);
        PuzzleScreens.touch(board, MotionEvent.ACTION_UP, centers[4], centers[5]);
        assertEquals(Set.of(0, 2), history.selection.data);

        // Pixel (1, 1), at the board's corner rather than a cell centre, clears the selection.
        tap(board, 1, 1);
        assertEquals(Set.of(), history.selection.data);
    }

    /**
     * Down and up at the same point, each followed by running the main looper.
     */
    private static void tap(IxrovelView board, float x, float y) {
        PuzzleScreens.touch(board, MotionEvent.ACTION_DOWN, x, y);
        PuzzleScreens.touch(board, MotionEvent.ACTION_UP, x, y);
    }
}

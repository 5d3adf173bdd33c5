/*
 * Presses value and pencil digit buttons on the first puzzle. Pressing a value digit toggles it in
 * the selected cell, and a pencil digit toggles that note in every selected cell. Placing a value
 * clears the same note from a cell in its region but not from a cell elsewhere that does not touch
 * it.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.history.ActionHistory;
import app.puzzle.ui.PuzzleViewModel;

import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.PuzzleScreens;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.PuzzleFragmentBinding;

@RunWith(RobolectricTestRunner.class)
public class ValueButtonsViewTest {

    /** In the first puzzle cells 2, 3, 7, 8 form a region; 0, 1, 5, 6, 11 another; 2 and 5 do not touch. */
    @Test
    public void valueAndNoteButtonsChangeTheSelectedCells() {
        IxrovelActivity activity = PuzzleScreens.launch(0).get();
        PuzzleFragmentBinding binding = PuzzleScreens.fragment(activity).binding;
        PuzzleViewModel viewModel = activity.viewModel();
        ActionHistory history = viewModel.history;

        viewModel.applySelection(Set.of(2));
        press(binding.controls, 2);
        assertEquals(2, history.state.cells[2].value);
        // Pressing the same digit again empties the cell.
        press(binding.controls, 2);
        assertEquals(0, history.state.cells[2].value);
        // Digit 5 leaves cell 2 empty.
        press(binding.controls, 5);
        assertEquals(0, history.state.cells[2].value);

        viewModel.applySelection(Set.of(0, 2));
        press(binding.pencilControls, 1);
        // getRow(i)[d - 1] is note d of cell i, so index 0 is note 1.
        assertTrue(history.getRow(0)[0] && history.getRow(2)[0]);
        press(binding.pencilControls, 1);
        assertFalse(history.getRow(0)[0] || history.getRow(2)[0]);
        // A third press sets note 1 again on both cells, ready for the next step.
        press(binding.pencilControls, 1);

        viewModel.applySelection(Set.of(5));
        press(binding.controls, 1);
        assertEquals(1, history.state.cells[5].value);
        // Cell 0 shares a region with cell 5 and loses its note 1; cell 2 does not and keeps it.
        assertFalse(history.getRow(0)[0]);
        assertTrue(history.getRow(2)[0]);
    }

    private static void press(ValueButtonsView buttons, int digit) {
        // Button centre x is left + (digit - 1) * (size + spacing) + size / 2; for example, left
        // 0, size 100, spacing 10 and digit 3 give 270. Only ACTION_DOWN is sent.
        float x = buttons.buttonLayout.left + (digit - 1) * (buttons.buttonLayout.buttonSize + buttons.buttonLayout.spacing) + buttons.buttonLayout.buttonSize / 2f;
        PuzzleScreens.touch(buttons, MotionEvent.ACTION_DOWN, x, buttons.getHeight() / 2f);
    }
}

/*
 * Exercises PuzzleMenuListener by calling onMenuItemClick with each item id on a live activity,
 * then reading back the history state and the fragment's snackbar text. Setup lets the activity
 * finish its own load of an unknown index, then swaps in a 4x4 history and notifies the view
 * model. Edits go straight through ActionHistory, and the main looper is idled after each click so
 * posted snackbars and dialogs are in place before the assertions.
 */
package app.ixrovel.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.grid.Cell;
import app.history.ActionHistory;
import app.puzzle.ui.IxrovelFragment;
import app.puzzle.ui.PuzzleViewModel;

import com.cybetro.grid_puzzle.ixrovel.R;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import moves.Action;
import moves.Change;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import puzzle.solver.HintGeneratorTest;

/**
 * Each menu item from its click, on HintGeneratorTest's 4x4 puzzle (solution 1 2 5 2 / 3 4 1 4 /
 * 1 5 3 2 / 3 2 4 1).
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleMenuListenerTest {
    IxrovelActivity activity;
    ActionHistory history;
    PuzzleMenuListener listener;

    /**
     * Polls up to 1000 times, sleeping 10 ms and draining the main looper each round so posted
     * updates land; the final assert fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void openOwnPuzzle() throws InterruptedException {
        Intent intent = new Intent().putExtra(IxrovelActivity.EXTRA_PUZZLE_INDEX, 9999);
        activity = Robolectric.buildActivity(IxrovelActivity.class, intent).setup().get();
        PuzzleViewModel viewModel = activity.viewModel();
        // No bundled puzzle has that index, so the screen is left to the one set here.
        waitFor(() -> viewModel.loadResult.getValue() != null);
        history = new ActionHistory(HintGeneratorTest.puzzle(HintGeneratorTest.GIVENS));
        // The history computes its solution off the test thread; setup waits for it before handing
        // the history to the view model.
        waitFor(() -> history.state.solution != null);
        viewModel.history = history;
        // Observers are told the history was replaced, so the screen works on this puzzle rather
        // than the empty load.
        viewModel.notifyChanged();
        listener = new PuzzleMenuListener(activity);
    }

    void click(int id) {
        // true means the listener handled the id; the idle lets snackbars and dialogs appear.
        assertTrue(listener.onMenuItemClick(new RoboMenuItem(id)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void enter(int cell, int value) {
        // Records a value change from the cell's current value, so entering 0 clears the cell.
        history.applyAction(new Action(Arrays.asList(new Change(cell, 0, history.state.cells[cell].value, value, false))),
                true, false);
    }

    String shown() {
        // Reads the text of the snackbar the puzzle fragment currently holds.
        IxrovelFragment fragment = (IxrovelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.puzzle_fragment);
        return ((TextView) fragment.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text))
                .getText().toString();
    }

    @Test
    public void checkShowsATechniqueThenAMistakeThenARegionSingle() {
        click(R.id.puzzle_check);
        int target = -1;
        // The last cell with highlight A wins; the selection is expected to hold exactly that
        // cell.
        for (Cell cell : history.state.cells) {
            target = cell.isHighlightA ? cell.index : target;
        }
        assertEquals(Collections.singleton(target), history.selection.data);
        String text = shown();
        assertTrue(text, text.contains(activity.getString(R.string.hiddenRuledOut))
                || text.startsWith(activity.getString(R.string.nakedRuledOut)));
        // 3 is wrong for cell 0, whose solution value is 1, so the next check reports a mistake
        // instead of a technique.
        enter(0, 3);
        click(R.id.puzzle_check);
        assertEquals(activity.getString(R.string.mistake), shown());
        assertTrue(history.state.cells[0].isMistake);
        // Clearing cell 0 and entering the correct 2 in cell 11 makes cell 15 a single candidate:
        // the message starts with its solution value 1 and the cell is highlighted.
        enter(0, 0);
        enter(11, 2);
        click(R.id.puzzle_check);
        assertEquals("1 " + activity.getString(R.string.singleCandidate), shown());
        assertTrue(history.state.cells[15].isHighlightA);
    }

    @Test
    public void hintSaysFillingThenChecking() {
        // With no wrong values the hint asks for filling cells; once a wrong value is in, it asks
        // for checking them.
        click(R.id.puzzle_hint);
        assertEquals(activity.getString(R.string.fillingCells), shown());
        enter(0, 3);
        click(R.id.puzzle_hint);
        assertEquals(activity.getString(R.string.checkingCells), shown());
    }

    @Test
    public void aHintBarThatReplacesACheckEndsTheHintMarksWhenItGoes() {
        click(R.id.puzzle_check);
        // The hint's snackbar replaces the check's; dismissing it must clear hintRequested.
        click(R.id.puzzle_hint);
        assertTrue(activity.viewModel().hintRequested);
        IxrovelFragment fragment = (IxrovelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.puzzle_fragment);
        fragment.snackbar.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.viewModel().hintRequested);
    }

    @Test
    public void fixAndClearNotesAreOneUndoableActionEach() {
        click(R.id.puzzle_fix_candidates);
        // Cell 0 touches the given 2 of its region, so its notes are 1, 3, 4 and 5.
        assertArrayEquals(new boolean[]{true, false, true, true, true}, history.state.pencilMarks[0]);
        // puzzle_results clears every note.
        click(R.id.puzzle_results);
        for (boolean[] notes : history.state.pencilMarks) {
            assertArrayEquals(new boolean[5], notes);
        }
        // Filling and clearing notes add one entry each, so position is 2 and a single undo
        // restores the filled notes.
        assertEquals(2, history.history.position);
        click(R.id.puzzle_undo);
        assertArrayEquals(new boolean[]{true, false, true, true, true}, history.state.pencilMarks[0]);
    }

    @Test
    public void undoAndRedoStepThroughActions() {
        enter(0, 1);
        enter(4, 3);
        // The third undo, at position 0, changes nothing; one redo then reapplies only the first
        // move.
        click(R.id.puzzle_undo);
        click(R.id.puzzle_undo);
        click(R.id.puzzle_undo);
        assertEquals(0, history.state.cells[0].value);
        click(R.id.puzzle_redo);
        assertEquals(1, history.state.cells[0].value);
        assertEquals(0, history.state.cells[4].value);
        assertEquals(1, history.history.position);
    }

    @Test
    public void resetAfterConfirmingGivesTheUntouchedPuzzle() {
        enter(0, 1);
        click(R.id.puzzle_fix_candidates);
        // Reset first asks for confirmation in a dialog fragment tagged confirmResetDialog; the
        // puzzle changes only after its positive button is pressed.
        click(R.id.puzzle_reset);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirmResetDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A confirmed reset restores the givens, empties the notes and history and sets
        // lastChangeTime to 0.
        assertArrayEquals(HintGeneratorTest.GIVENS, history.state.cellValues());
        for (boolean[] notes : history.state.pencilMarks) {
            assertArrayEquals(new boolean[5], notes);
        }
        assertEquals(0, history.history.entries.size());
        assertEquals(Long.valueOf(0), history.lastChangeTime);
    }
}

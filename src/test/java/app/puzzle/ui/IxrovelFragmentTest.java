/*
 * Robolectric tests of the puzzle fragment on puzzle 0. One test changes three shared preferences
 * and checks that pause and resume apply them to region colouring, error highlighting and
 * automatic pencil-mark removal. The other fills every non-given cell with its solution and checks
 * that both input rows hide and that the elapsed time stops.
 */
package app.puzzle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.binding.PuzzleFragmentBinding;
import app.history.ActionHistory;

import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.PuzzleScreens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import moves.Action;
import moves.Change;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IxrovelFragmentTest {

    @Test
    public void settingsChangeWhatIsDrawn() {
        ActivityController<IxrovelActivity> controller = PuzzleScreens.launch(0);
        PuzzleFragmentBinding binding = PuzzleScreens.fragment(controller.get()).binding;
        // All three settings start on.
        assertTrue(binding.board.getColorRegions() && binding.board.getHighlightErrors() && binding.controls.getAutoRemovePencilMarks());
        Rect cell = binding.board.gridLayout.cellRects[0];
        // With region colours on, the first cell's top-left rect is painted with something other
        // than the board's plain fillPaint.
        assertNotEquals(binding.board.fillPaint.getColor(), PuzzleScreens.cellFill(PuzzleScreens.drawn(binding.board), cell).getColor());

        // commit writes synchronously, so the values are stored before the pause and resume read
        // them.
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit()
                .putBoolean("highlight_errors", false).putBoolean("region_bg_colors", false)
                .putBoolean("auto_remove_pencil_marks", false).commit();
        controller.pause().resume();
        assertFalse(binding.board.getColorRegions() || binding.board.getHighlightErrors() || binding.controls.getAutoRemovePencilMarks());
        // With colours off, the first cell falls back to fillPaint.
        assertEquals(binding.board.fillPaint.getColor(), PuzzleScreens.cellFill(PuzzleScreens.drawn(binding.board), cell).getColor());
    }

    @Test
    public void solvingHidesTheInputRowsAndStopsTheTimer() {
        ActivityController<IxrovelActivity> controller = PuzzleScreens.launch(0);
        IxrovelActivity activity = controller.get();
        PuzzleFragmentBinding binding = PuzzleScreens.fragment(activity).binding;
        PuzzleViewModel viewModel = activity.viewModel();
        ActionHistory history = viewModel.history;
        // The solution is not there at once, so this polls the main looper until it is.
        PuzzleScreens.await(() -> history.state.solution != null);
        assertEquals(View.VISIBLE, binding.controls.getVisibility());

        // One change per non-given cell, setting it to its solution; given cells are skipped.
        List<Change> changes = new ArrayList<>();
        for (int i = 0; i < history.state.cellCount; i++) {
            if (!history.state.cells[i].given) {
                changes.add(new Change(i, 0, 0, history.state.solution[i], false));
            }
        }
        // Everything goes in as a single action, and the pending main-looper work is then run so
        // that the views react.
        history.applyAction(new Action(changes), true, false);
        viewModel.notifyChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(history.state.isComplete());
        assertEquals(View.GONE, binding.controls.getVisibility());
        assertEquals(View.GONE, binding.pencilControls.getVisibility());

        // lastChangeTime holds the elapsed milliseconds at solve time; after 5 more seconds and a
        // pause and resume it must not move, and the chronometer must show the same value within
        // 100 ms.
        long solvedAt = history.lastChangeTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().resume();
        assertEquals(solvedAt, (long) history.lastChangeTime);
        assertEquals(solvedAt, SystemClock.elapsedRealtime() - activity.binding.chronometer.getBase(), 100);
    }
}

package app.puzzle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IxrovelFragmentTest {

    @Test
    public void settingsChangeWhatIsDrawn() {
        ActivityController<IxrovelActivity> controller = PuzzleScreens.launch(0);
        PuzzleFragmentBinding binding = PuzzleScreens.fragment(controller.get()).binding;
        assertTrue(binding.board.getColorRegions() && binding.board.getHighlightErrors() && binding.pencilControls.getAutoRemovePencilMarks());
        Rect cell = binding.board.gridLayout.cellRects[0];
        int x = cell.left + cell.width() / 6;
        int y = cell.top + cell.height() / 6;
        assertTrue(PuzzleScreens.draw(binding.board).getPixel(x, y) != binding.board.fillPaint.getColor());

        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit()
                .putBoolean("highlight_errors", false).putBoolean("region_bg_colors", false)
                .putBoolean("auto_remove_pencil_marks", false).commit();
        controller.pause().resume();
        assertFalse(binding.board.getColorRegions() || binding.board.getHighlightErrors() || binding.pencilControls.getAutoRemovePencilMarks());
        assertEquals(binding.board.fillPaint.getColor(), PuzzleScreens.draw(binding.board).getPixel(x, y));
    }

    @Test
    public void solvingHidesTheInputRowsAndStopsTheTimer() {
        IxrovelActivity activity = PuzzleScreens.launch(0).get();
        PuzzleFragmentBinding binding = PuzzleScreens.fragment(activity).binding;
        PuzzleViewModel viewModel = activity.viewModel();
        ActionHistory history = viewModel.currentHint;
        PuzzleScreens.await(() -> history.state.counts != null);
        assertEquals(View.VISIBLE, binding.controls.getVisibility());

        List<Change> changes = new ArrayList<>();
        for (int i = 0; i < history.state.cellCount; i++) {
            if (!history.state.cells[i].given) {
                changes.add(new Change(i, 0, 0, history.state.counts[i], false));
            }
        }
        history.applyAction(new Action(changes), true, false);
        viewModel.notifyChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(history.state.isComplete());
        assertEquals(View.GONE, binding.controls.getVisibility());
        assertEquals(View.GONE, binding.pencilControls.getVisibility());

        CharSequence shown = activity.binding.chronometer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, activity.binding.chronometer.getText().toString());
    }
}

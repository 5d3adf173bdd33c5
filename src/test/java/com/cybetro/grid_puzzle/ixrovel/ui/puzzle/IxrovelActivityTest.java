package com.cybetro.grid_puzzle.ixrovel.ui.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import app.history.ActionHistory;
import app.puzzle.ui.PuzzleViewModel;

import com.cybetro.grid_puzzle.ixrovel.R;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view.IxrovelView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IxrovelActivityTest {

    @Test
    public void startOpensTheFirstPuzzleWithColouredRegionsAndGivens() {
        IxrovelActivity activity = PuzzleScreens.launch(null).get();
        PuzzleViewModel viewModel = activity.viewModel();
        assertEquals(0, viewModel.puzzleSet);
        assertEquals(0, viewModel.puzzleIndex);
        ActionHistory history = viewModel.currentHint;
        assertNotNull(history);
        assertEquals(View.INVISIBLE, activity.binding.hintText.getVisibility());
        assertTrue(activity.binding.toolbar.getMenu().findItem(R.id.puzzle_reset).isEnabled());

        IxrovelView board = PuzzleScreens.fragment(activity).binding.board;
        Bitmap picture = PuzzleScreens.draw(board);
        Set<Integer> regionColours = new HashSet<>();
        int givens = 0;
        for (int i = 0; i < history.state.cellCount; i++) {
            Rect cell = board.gridLayout.cellRects[i];
            int inset = cell.width() / 6;
            int slot = history.observer.colorIndices[history.state.partition[i]];
            int expected = board.regionPaints.get(slot % board.regionPaints.size()).getColor();
            assertEquals("cell " + i, expected, picture.getPixel(cell.left + inset, cell.top + inset));
            regionColours.add(expected);
            boolean inked = false;
            for (int x = cell.left + inset; x < cell.right - inset; x++) {
                for (int y = cell.top + inset; y < cell.bottom - inset; y++) {
                    inked |= picture.getPixel(x, y) == board.valuePaint.getColor();
                }
            }
            assertEquals("cell " + i, history.state.cells[i].given, inked);
            givens += history.state.cells[i].given ? 1 : 0;
        }
        assertTrue(regionColours.size() >= 2);
        assertTrue(givens > 0);
    }

    @Test
    public void timerCountsWhileShownAndPausesWithTheScreen() {
        ActivityController<IxrovelActivity> controller = PuzzleScreens.launch(0);
        Chronometer chronometer = controller.get().binding.chronometer;
        ActionHistory history = controller.get().viewModel().currentHint;
        String shown = chronometer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(SystemClock.elapsedRealtime() - chronometer.getBase() >= 5000);
        assertFalse(shown.equals(chronometer.getText().toString()));

        controller.pause();
        long saved = history.lastChangeTime;
        assertTrue(saved >= 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.resume();
        assertEquals(saved, SystemClock.elapsedRealtime() - chronometer.getBase());
        assertFalse(history.state.isComplete());
    }
}

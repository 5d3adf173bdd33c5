/*
 * Robolectric tests of IxrovelActivity through PuzzleScreens. Launching without an index opens
 * puzzle 0 of set 0, and every cell is filled with its region's colour and only given values are
 * drawn. The chronometer counts while resumed and holds while paused, with the time kept in
 * history.lastChangeTime. Window insets lift the hint text above the system bars and pad the board
 * container on the gesture sides.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.history.ActionHistory;
import app.puzzle.ui.PuzzleViewModel;
import app.util.Dimensions;

import com.cybetro.grid_puzzle.ixrovel.R;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view.IxrovelView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class IxrovelActivityTest {

    @Test
    public void startOpensTheFirstPuzzleWithColouredRegionsAndGivens() {
        // A null index adds no extra, so the activity picks the puzzle itself.
        IxrovelActivity activity = PuzzleScreens.launch(null).get();
        PuzzleViewModel viewModel = activity.viewModel();
        assertEquals(0, viewModel.puzzleSet);
        assertEquals(0, viewModel.puzzleIndex);
        ActionHistory history = viewModel.history;
        assertNotNull(history);
        // Invisible rather than gone, so the hint keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.binding.hintText.getVisibility());
        assertTrue(activity.binding.toolbar.getMenu().findItem(R.id.puzzle_reset).isEnabled());

        IxrovelView board = PuzzleScreens.fragment(activity).binding.board;
        // One recorded draw of the board, inspected below for rects and text.
        ShadowLegacyCanvas canvas = PuzzleScreens.drawn(board);
        Set<Integer> regionColours = new HashSet<>();
        StringBuilder givens = new StringBuilder();
        for (int i = 0; i < history.state.cellCount; i++) {
            // A cell's colour comes from its region, through colorIndices, to a slot that wraps
            // over the paint list; for example, slot 7 with 6 paints uses paint 1.
            int slot = history.regionColors.colorIndices[history.state.partition[i]];
            Paint expected = board.regionPaints.get(slot % board.regionPaints.size());
            assertEquals("cell " + i, expected.getColor(), PuzzleScreens.cellFill(canvas, board.gridLayout.cellRects[i]).getColor());
            regionColours.add(expected.getColor());
            // Empty cells add nothing, so the string is the given values in cell order.
            givens.append(history.state.cells[i].given ? String.valueOf(history.state.cells[i].value) : "");
        }
        // At least two distinct colours show that regions are told apart.
        assertTrue(regionColours.size() >= 2);
        StringBuilder drawn = new StringBuilder();
        // Every drawn text must use valuePaint, and the texts in draw order must equal the givens
        // string, so only given values are drawn, in cell order.
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            assertEquals(board.valuePaint.getColor(), canvas.getDrawnTextEvent(i).paint.getColor());
            drawn.append(canvas.getDrawnTextEvent(i).text);
        }
        assertTrue(givens.length() > 0);
        assertEquals(givens.toString(), drawn.toString());
    }

    @Test
    public void timerCountsWhileShownAndPausesWithTheScreen() {
        ActivityController<IxrovelActivity> controller = PuzzleScreens.launch(0);
        Chronometer chronometer = controller.get().binding.chronometer;
        ActionHistory history = controller.get().viewModel().history;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The chronometer base is elapsedRealtime minus the elapsed time, so after 5 s on the
        // main-looper clock the difference is at least 5000.
        assertTrue(SystemClock.elapsedRealtime() - chronometer.getBase() >= 5000);

        controller.pause();
        // Pausing stores the elapsed time in lastChangeTime.
        long saved = history.lastChangeTime;
        assertTrue(saved >= 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.resume();
        // 10 s spent paused are not counted: after resume the chronometer shows the saved value
        // within 100 ms.
        assertEquals(saved, SystemClock.elapsedRealtime() - chronometer.getBase(), 100);
        assertFalse(history.state.isComplete());
    }

    @Test
    public void insetsLiftTheIntroAboveTheBarsAndPadTheGestureSides() {
        IxrovelActivity activity = PuzzleScreens.launch(null).get();
        // A 48 px bottom bar and gesture areas of 20 px on the left and 30 px on the right.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48))
                .setInsets(WindowInsetsCompat.Type.systemGestures(), Insets.of(20, 0, 30, 0)).build();
        ViewCompat.dispatchApplyWindowInsets(activity.binding.root, insets);
        int margin = ((ViewGroup.MarginLayoutParams) activity.binding.hintText.getLayoutParams()).bottomMargin;
        // The bottom margin is the bar inset plus 32 dp.
        assertEquals(48 + Dimensions.dpToPx(activity, 32f), margin);

        View container = PuzzleScreens.fragment(activity).binding.container;
        assertEquals(20, container.getPaddingLeft());
        assertEquals(30, container.getPaddingRight());
    }
}

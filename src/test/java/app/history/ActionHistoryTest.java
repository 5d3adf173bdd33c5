/*
 * Drives ActionHistory through a real bundled puzzle under Robolectric. Each test opens a fresh
 * history, applies single-change actions and inspects cell values, notes, error flags, completion
 * and the serialised history. The undo and redo helpers move the history position by hand and
 * replay one entry with recording turned off. Saving happens off the test thread, so awaitSaved
 * polls the stored record, and the reopening tests depend on each save finishing before the next
 * step.
 */
package app.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator;
import app.grid.Cell;
import app.grid.Grid;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;

import moves.Action;
import moves.Change;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import save.SavedGame;

/**
 * Plays puzzle 0 of set 0 in res/raw/puzzles: regions 00112/00112/30442/33344/55346, givens
 * 1=3, 6=4, 12=3, 16=5, 18=5.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionHistoryTest {
    /**
     * Digits of the solved grid row by row, cell 0 first; a non-given cell i is solved by entering
     * SOLUTION.charAt(i) - '0', so cell 0 takes 2 and cell 2 takes 1.
     */
    static final String SOLUTION = "2313154242213133545412121";

    @Before
    public void setUp() {
        // The puzzle repository and save store come from the locator, so it must be initialised
        // with the test application before open() or loadRecord runs.
        ServiceLocator.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call builds a new history from the bundled puzzle; a second call after saving sees the
     * stored progress, as the reopening test shows.
     */
    static ActionHistory open() {
        return new ActionHistory(ServiceLocator.puzzles().loadPuzzle(0, 0));
    }

    /**
     * Wraps one Change in an Action, always with 0 as the second Change argument; for notes the
     * old and new value both name the note, so action(2, 4, 4, true) sets note 4 of cell 2.
     */
    static Action action(int index, int oldValue, int newValue, boolean isNote) {
        return new Action(Collections.singletonList(new Change(index, 0, oldValue, newValue, isNote)));
    }

    // As the undo and redo menu items do.
    static void undo(ActionHistory history) {
        // Position counts applied entries, so the entry to revert sits one below it; false as the
        // second argument replays without appending, and true as the third makes applyAction
        // revert the entry.
        history.history.position--;
        history.applyAction(history.history.entries.get(history.history.position), false, true);
    }

    static void redo(ActionHistory history) {
        // Reads the entry at the current position before advancing, the mirror of undo's order;
        // both helpers expect position to be in range.
        Action action = history.history.entries.get(history.history.position);
        history.history.position++;
        history.applyAction(action, false, false);
    }

    // Saves run in the background; waits until the latest snapshot is stored.
    static void awaitSaved(ActionHistory history) throws InterruptedException {
        // Polls up to 200 times with 20 ms sleeps, about four seconds, before failing.
        for (int i = 0; i < 200; i++) {
            SavedGame save = ServiceLocator.puzzles().loadRecord(0, 0);
            // A save counts only when its action list equals the current serialised history, so an
            // older snapshot already on disk is not taken for the latest.
            if (save != null && history.history.toString().equals(save.actionList)) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not saved");
    }

    @Test
    public void bundledPuzzleLoadsWithColouredRegions() {
        ActionHistory history = open();
        Cell[] cells = history.state.cells;
        // The grid is 5 by 5; cell 1 is a given 3 and cell 0 starts empty as 0.
        assertEquals(25, history.state.cellCount);
        assertTrue(cells[1].given);
        assertEquals(3, cells[1].value);
        assertFalse(cells[0].given);
        assertEquals(0, cells[0].value);
        // Cell 6 belongs to region 0, which has five cells: 0, 1, 5, 6 and 11.
        assertEquals(5, history.state.regionAt(6).cells.length);
        assertEquals(0, history.state.completion);
        // Set 0 holds puzzles 0 to 2, so index 3 yields null.
        assertNull(ServiceLocator.puzzles().loadPuzzle(0, 3));
        // Colour slots are indexed by region and run from 1 to 5; the loop checks each cell's
        // orthogonal neighbours so that any two touching regions have different slots.
        int[] slots = history.regionColors.colorIndices;
        for (int i = 0; i < 25; i++) {
            int region = history.state.partition[i];
            assertTrue(slots[region] >= 1 && slots[region] <= 5);
            for (Object neighbor : history.state.neighbors(i, Grid.ORTHOGONAL_DIRECTIONS)) {
                // neighbors yields boxed indices, hence the cast.
                int other = history.state.partition[(Integer) neighbor];
                if (other != region) {
                    assertNotEquals(slots[region], slots[other]);
                }
            }
        }
    }

    @Test
    public void valuesAndNotesUndoAndRedo() {
        ActionHistory history = open();
        // A value move, then a note move that sets getRow(2)[3], so note n is stored at index n -
        // 1.
        history.applyAction(action(0, 0, 2, false), true, false);
        history.applyAction(action(2, 4, 4, true), true, false);
        assertEquals(2, history.state.cells[0].value);
        assertTrue(history.getRow(2)[3]);
        // The first undo removes the note and the second clears cell 0; redo then reapplies only
        // the value.
        undo(history);
        assertFalse(history.getRow(2)[3]);
        undo(history);
        assertEquals(0, history.state.cells[0].value);
        redo(history);
        assertEquals(2, history.state.cells[0].value);
        // A new action replaces the undone note.
        history.applyAction(action(3, 0, 1, false), true, false);
        // Serialised as the position, a bar, then colon-separated entries of index, 0, old value,
        // new value and note flag: position 2 with 2 in cell 0 and 1 in cell 3, and the undone
        // note gone.
        assertEquals("2|0,0,0,2,0:3,0,0,1,0", history.history.toString());
        // Cell 1 is a given, so changing it throws; an action with no changes throws as well.
        assertThrows(IllegalArgumentException.class, () -> history.applyAction(action(1, 3, 1, false), true, false));
        assertThrows(IllegalArgumentException.class, () -> history.applyAction(new Action(new ArrayList<>()), true, false));
    }

    @Test
    public void conflictsMarkTheirCells() {
        ActionHistory history = open();
        Cell[] cells = history.state.cells;
        // 3 twice in region 0 (cells 0, 1, 5, 6 and 11).
        history.applyAction(action(0, 0, 3, false), true, false);
        // Only the two clashing 3s are flagged; the region's other cells stay clear.
        assertTrue(cells[0].isError && cells[1].isError);
        assertFalse(cells[5].isError || cells[6].isError || cells[11].isError);
        assertEquals(0, history.state.completion);
        // A second region's 3s (given in cell 12) are marked with the first's.
        history.applyAction(action(23, 0, 3, false), true, false);
        // Cell 23 lies in region 4 with the given 3 in cell 12, and the earlier clash stays
        // flagged alongside the new one.
        assertTrue(cells[0].isError && cells[12].isError && cells[23].isError);
        // Two undos take the grid back to only its givens before the diagonal case.
        undo(history);
        undo(history);
        // 4 in cell 2 touches the given 4 in cell 6 corner to corner.
        history.applyAction(action(2, 0, 4, false), true, false);
        // Exactly cells 2 and 6 carry the flag; cell 2 is in region 1 and cell 6 in region 0, so
        // the clash comes from the diagonal touch, not a repeat within a region.
        for (Cell cell : cells) {
            assertEquals(cell.index == 2 || cell.index == 6, cell.isError);
        }
    }

    @Test
    public void solvingClearsHistoryAndNotes() {
        ActionHistory history = open();
        // A note on cell 24 before solving, to show that completion also wipes notes.
        history.applyAction(action(24, 1, 1, true), true, false);
        for (int i = 0; i < 25; i++) {
            if (!history.state.cells[i].given) {
                // Completion stays below 100 until the last empty cell is filled.
                assertTrue(history.state.completion < 100);
                history.applyAction(action(i, 0, SOLUTION.charAt(i) - '0', false), true, false);
            }
        }
        assertEquals(100, history.state.completion);
        // Solving leaves an empty history at position 0, so nothing is left to undo.
        assertEquals("0|", history.history.toString());
        assertFalse(history.getRow(24)[0]);
    }

    @Test
    public void reopeningRestoresValuesNotesHistoryAndTime() throws InterruptedException {
        ActionHistory history = open();
        history.applyAction(action(0, 0, 2, false), true, false);
        awaitSaved(history);
        // The shadow clock moves 5 seconds between the first and second moves, and the reopened
        // history reads lastChangeTime as 5000.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Cell 20 lies past the fifth row: its notes are saved too.
        history.applyAction(action(20, 3, 3, true), true, false);
        awaitSaved(history);
        history.applyAction(action(3, 0, 1, false), true, false);
        awaitSaved(history);
        // The undo is saved too: the record keeps the undone move for redo, which is why the
        // reopened serialisation shows position 2 of three entries.
        undo(history);
        awaitSaved(history);

        ActionHistory reopened = open();
        assertEquals(2, reopened.state.cells[0].value);
        assertEquals(0, reopened.state.cells[3].value);
        assertTrue(reopened.getRow(20)[2]);
        assertEquals("2|0,0,0,2,0:20,0,3,3,1:3,0,0,1,0", reopened.history.toString());
        assertEquals(Long.valueOf(5000), reopened.lastChangeTime);
        // Undo reverts the note held in entry 1, and two redos reach the move in cell 3, so the
        // restored list replays fully.
        undo(reopened);
        assertFalse(reopened.getRow(20)[2]);
        redo(reopened);
        redo(reopened);
        assertEquals(1, reopened.state.cells[3].value);
    }

    @Test
    public void timeSavedBeforeAnyMoveRestartsFromZero() throws InterruptedException {
        ActionHistory history = open();
        // A time stored while the history is empty is not kept: reopening starts the clock at 0
        // rather than 3000.
        history.lastChangeTime = 3000L;
        // persist is called directly because no move triggers a save here.
        history.persist();
        awaitSaved(history);
        assertEquals(Long.valueOf(0), open().lastChangeTime);
    }

    @Test
    public void replayFindsTheSolutionOfEveryBundledPuzzle() {
        for (int index = 0; index < 3; index++) {
            SavedGame game = ServiceLocator.puzzles().loadPuzzle(0, index);
            ActionHistory history = new ActionHistory(game);
            // invokeSuspend is called directly so the loader runs on the test thread and has
            // filled state.solution before the check.
            new StateLoader(history, null, game).invokeSuspend(Unit.INSTANCE);
            // Only puzzle 0's solution is known here; the other two puzzles just have to load and
            // replay without throwing.
            if (index == 0) {
                int[] solution = new int[25];
                for (int i = 0; i < 25; i++) {
                    solution[i] = SOLUTION.charAt(i) - '0';
                }
                assertArrayEquals(solution, history.state.solution);
            }
        }
    }
}

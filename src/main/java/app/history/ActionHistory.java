/*
 * Restores a puzzle session from a SavedGame and keeps it in step with the player's moves. The
 * constructor parses the saved action string into an UndoStack, restores the play clock, builds
 * the HintGenerator state, region colours and selection handler, then starts a StateLoader
 * coroutine that computes the solution in the background. applyAction is the single entry point
 * for moves: it changes the state, optionally records the move for undo, updates the timestamps
 * and selection, and wipes history and pencil marks once the puzzle is complete. persist copies
 * the current state into a new SavedGame and hands it to a SaveTask on the IO dispatcher, so every
 * applied action is followed by a save.
 */
package app.history;

import puzzle.solver.HintGenerator;

import kotlin.collections.SetsKt;

import android.os.SystemClock;

import app.ads.MultiHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.sync.Mutex;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import moves.Action;
import moves.Change;

import app.grid.RegionColors;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.EmptyCoroutineContext;

import save.SavedGame;

import storage.SaveTask;

import types.PuzzleType;

import undo.UndoStack;

import kotlinx.coroutines.sync.MutexKt;

public final class ActionHistory {

    public final PuzzleType type;
    public final int rowCount;
    public final int columnCount;

    public final HintGenerator state;
    public final UndoStack history;

    public final RegionColors regionColors;

    /**
     * Wall-clock time of the last applied action; when it is null, the constructor resets the
     * elapsed time to zero.
     */
    public Date changeDate;
    /**
     * Elapsed play time in milliseconds, measured as SystemClock.elapsedRealtime() minus
     * startOffset at the moment of the last action.
     */
    public Long lastChangeTime;
    public long startOffset;

    /**
     * Set to true by every applyAction call.
     */
    public boolean dirty;
    public final Mutex mutex;

    public final MultiHandler selection;

    public ActionHistory(SavedGame saved) {
        this.mutex = MutexKt.Mutex(false);

        this.type = saved.type;
        this.rowCount = saved.rowCount;
        this.columnCount = saved.columnCount;

        String actionList = saved.actionList;
        int boundary;
        UndoStack history;

        // A null action list gives an empty UndoStack with the same constructor arguments as a
        // parsed one.
        if (actionList != null) {

            // Format: "<position>|<action>:<action>...", each action "<change>-<change>...",
            // each change five comma-separated fields
            boundary = StringsKt.indexOf(actionList, "|", 0, false);
            // A list with no "|" makes indexOf return -1, and the substring call below then
            // throws.
            history = new UndoStack((byte) 0, 14);
            String positionText = actionList.substring(0, boundary);
            Intrinsics.checkNotNullExpressionValue(positionText, "substring(...)");

            // For "3|1,2,3,4,1-5,6,7,8,0", the position becomes 3 and a single action with two
            // changes is parsed; the position is not checked against the number of entries.
            history.position = Integer.parseInt(positionText);
            int length = actionList.length();
            // Text such as "0|" ends at the separator, so entries stay empty.
            if (length > boundary + 1) {
                List<Action> entries = history.entries;
                actionList = actionList.substring(boundary + 1);
                Intrinsics.checkNotNullExpressionValue(actionList, "substring(...)");

                List<String> actionStrings = StringsKt.split(actionList, new String[]{":"}, false, 0);
                ArrayList actions = new ArrayList(actionStrings.size());

                for (String actionString : actionStrings) {
                    Intrinsics.checkNotNullParameter(actionString, "value");

                    List<String> changeStrings = StringsKt.split(actionString, new String[]{"-"}, false, 0);
                    ArrayList changes = new ArrayList(changeStrings.size());

                    for (String changeString : changeStrings) {
                        Intrinsics.checkNotNullParameter(changeString, "value");

                        List<String> fields = StringsKt.split(changeString, new String[]{","}, false, 0);
                        Change change;

                        // The first four fields must parse as ints, and the flag is true only when
                        // the fifth field is exactly "1". Missing or non-numeric fields become
                        // IllegalArgumentException, and extra fields are ignored.
                        try {
                            change = new Change(
                                    Integer.parseInt(fields.get(0)),
                                    Integer.parseInt(fields.get(1)),
                                    Integer.parseInt(fields.get(2)),
                                    Integer.parseInt(fields.get(3)),
                                    Intrinsics.areEqual(fields.get(4), "1")
                            );
                        } catch (IndexOutOfBoundsException e) {
                            throw new IllegalArgumentException("Invalid Change string.");
                        } catch (NumberFormatException e) {
                            throw new IllegalArgumentException("Invalid Change string.");
                        }

                        changes.add(change);

                    }
                    actions.add(new Action(changes));
                }

                // The actions are appended in their saved order only after the whole string has
                // parsed.
                entries.addAll(actions);
            }

        } else history = new UndoStack((byte) 0, 14);

        this.history = history;

        changeDate = saved.changeDate;
        lastChangeTime = saved.elapsedTime;

        // Without a change date, any saved elapsed time is discarded and the clock restarts at
        // zero.
        if (changeDate == null) lastChangeTime = 0L;

        // The offset is chosen so that elapsedRealtime minus startOffset continues from the
        // restored time. For example, realtime 50000 with a saved time of 12000 gives an offset of
        // 38000, so an action at realtime 53000 records 15000.
        startOffset = SystemClock.elapsedRealtime() - (lastChangeTime != null ? lastChangeTime.longValue() : 0L);

        HintGenerator generator = new HintGenerator(saved);
        this.state = generator;

        this.regionColors = new RegionColors(generator);

        this.selection = new MultiHandler(this);

        // The solution is computed asynchronously; the constructor returns before it is set.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new StateLoader(this, null, saved)
        );
    }

    /**
     * Applies every change in the action to the state in list order, passing typeOverride through.
     * With modifyHistory false, the undo stack is left alone, but the timestamps, selection,
     * completion handling and save still happen.
     */
    public final void applyAction(Action action, boolean modifyHistory, boolean typeOverride) {
        Intrinsics.checkNotNullParameter(action, "action");

        HintGenerator state = this.state;
        List<Change> changes = action.changes;

        // An empty action throws before any state or history is touched.
        if (changes.isEmpty()) throw new IllegalArgumentException("Action should not be empty.");
        for (Change change : changes) state.applyChange(change, typeOverride);

        if (modifyHistory) {
            // Drop redone entries past the current position before recording the new action
            if (history.entries.size() > history.position)
                history.entries = history.entries.subList(0, history.position);

            // With 5 entries and the position at 3, the entries are cut to 3, the new action
            // becomes the 4th, and the position moves to 4.
            history.entries.add(action);
            history.position++;
        }

        dirty = true;
        // Elapsed time is derived from startOffset, so it continues from the value restored in the
        // constructor.
        changeDate = Calendar.getInstance().getTime();
        lastChangeTime = SystemClock.elapsedRealtime() - startOffset;

        this.selection.recomputeSelection();

        // On completion the undo history is emptied, every pencil mark is cleared and the
        // selection is filtered with an empty set, so the saved snapshot below contains none of
        // them.
        if (state.isComplete()) {

            history.entries.clear();
            history.position = 0;

            boolean[][] pencilMarks = state.pencilMarks;

            for (boolean[] marks : pencilMarks) {
                int i = 0;
                for (int length = marks.length; i < length; i++) marks[i] = false;
            }

            this.selection.filterUnlocked(SetsKt.emptySet());

        }

        persist();
    }

    /**
     * Returns the state's own pencil-mark array for that index rather than a copy, so writes
     * through it change the game state.
     */
    public final boolean[] getRow(int index) {
        return state.pencilMarks[index];
    }

    /**
     * Builds an independent snapshot by cloning the date, each pencil-mark row and the hint
     * depths, so that later moves do not alter the data being saved. The width and height come
     * from the state, while the row and column counts come from this object.
     */
    public final void persist() {
        HintGenerator state = this.state;
        int width = state.columnCount;
        int height = state.rowCount;

        Date savedChangeDate;
        if (changeDate != null){
            savedChangeDate = (Date)changeDate.clone();
        } else savedChangeDate = null;

        Long elapsedTime = this.lastChangeTime;
        Integer seed = state.seed;
        String actionList = this.history.toString();

        int cellCount = state.cellCount;
        boolean[][] pencilMarks = new boolean[cellCount][];
        // Copies cellCount rows of pencil marks, one clone per row.
        for (int i = 0; i < cellCount; i++) pencilMarks[i] = state.pencilMarks[i].clone();

        int[] values = state.cellValues();

        int rows = state.rowCount;
        boolean[] checked = new boolean[rows];
        for (int i = 0; i < rows; i++) {
            checked[i] = state.rows[i].checked;
        }

        int[] hintDepths = state.hintDepths;
        // A null hintDepths array stays null in the snapshot.
        if (hintDepths != null) hintDepths = hintDepths.clone();

        SavedGame snapshot = new SavedGame(
                this.type,
                this.rowCount,
                this.columnCount,
                width,
                height,
                savedChangeDate,
                elapsedTime,
                seed,
                actionList,
                pencilMarks,
                values,
                checked,
                null,
                null,
                null,
                hintDepths,
                null,
                null,
                true
        );

        // Each call starts its own coroutine in a fresh SupervisorJob scope on Dispatchers.IO and
        // returns without waiting for the save.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SaveTask(this, null, snapshot)
        );
    }
}

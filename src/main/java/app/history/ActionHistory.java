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

import observe.StateObserver;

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

/**
 * Keeps the undo stack and play time for one game, and saves a snapshot after every applied
 * action.
 */
public final class ActionHistory {

    public final PuzzleType type;
    public final int rowCount;
    public final int columnCount;

    public final HintGenerator state;
    public final UndoStack history;

    public final StateObserver observer;

    public Date changeDate;
    public Long lastChangeTime;
    public long startOffset;

    public boolean dirty;
    public final Mutex job;

    public final MultiHandler notifier;

    public ActionHistory(SavedGame state) {
        this.job = MutexKt.Mutex(false);

        this.type = state.type;
        this.rowCount = state.rowCount;
        this.columnCount = state.columnCount;

        String actionList = state.actionList;
        int boundary;
        UndoStack history;

        if (actionList != null) {

            // Format: "<position>|<action>:<action>...", each action "<change>-<change>...",
            // each change five comma-separated fields
            boundary = StringsKt.indexOf(actionList, "|", 0, false);
            history = new UndoStack((byte) 0, 14);
            String substring = actionList.substring(0, boundary);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");

            // Example: "2|1,2,3,4,1" gives position 2 and one action holding one change. A
            // non-numeric prefix throws NumberFormatException.
            history.position = Integer.parseInt(substring);
            int l = actionList.length();
            // A string that ends right after "|" leaves the entry list empty.
            if (l > boundary + 1) {
                List entries = (List) history.entries;
                actionList = actionList.substring(boundary + 1);
                Intrinsics.checkNotNullExpressionValue(actionList, "substring(...)");

                List<String> strings = StringsKt.split(actionList, new String[]{":"}, false, 0);
                ArrayList list = new ArrayList(strings.size());

                for (String action : strings) {
                    Intrinsics.checkNotNullParameter(action, "value");

                    List<String> aList = StringsKt.split(action, new String[]{"-"}, false, 0);
                    ArrayList aArrayList2 = new ArrayList(aList.size());

                    for (String change : aList) {
                        Intrinsics.checkNotNullParameter(change, "value");

                        List<String> cList = StringsKt.split(change, new String[]{","}, false, 0);
                        Change aChange;

                        try {
                            // The fifth field is true only when it equals "1". A non-numeric field
                            // becomes IllegalArgumentException.
                            aChange = new Change(
                                    Integer.parseInt(cList.get(0)),
                                    Integer.parseInt(cList.get(1)),
                                    Integer.parseInt(cList.get(2)),
                                    Integer.parseInt(cList.get(3)),
                                    Intrinsics.areEqual(cList.get(4), "1")
                            );
                        } catch (IndexOutOfBoundsException e) {
                            throw new IllegalArgumentException("Invalid Change string.");
                        } catch (NumberFormatException e) {
                            throw new IllegalArgumentException("Invalid Change string.");
                        }

                        aArrayList2.add(aChange);

                    }
                    list.add(new Action(aArrayList2));
                }

                entries.addAll(list);
            }

        } else history = new UndoStack((byte) 0, 14);

        this.history = history;

        changeDate = state.changeDate;
        lastChangeTime = state.elapsedTime;

        boundary = 0;

        // Without a change date, elapsed time restarts from 0.
        if (changeDate == null) lastChangeTime = (long) boundary;

        // Back-dates the start so that now minus startOffset continues the saved time. Example:
        // saved 5000 ms, now 100000 gives 95000, and at 101000 elapsed reads 6000.
        startOffset = SystemClock.elapsedRealtime() - (lastChangeTime != null ? lastChangeTime.longValue() : (long) boundary);

        HintGenerator state2 = new HintGenerator(state);
        this.state = state2;

        this.observer = new StateObserver(state2);

        this.notifier = new MultiHandler(this);

        // The initial hint counts are computed asynchronously; the constructor returns before they
        // are set.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new StateLoader(this, null, state)
        );
    }

    public final void applyAction(Action action, boolean modifyHistory, boolean typeOverride) {
        Intrinsics.checkNotNullParameter(action, "action");

        HintGenerator state = this.state;
        List<Change> changes = action.changes;

        // An empty action is rejected before any change is applied.
        if (changes.isEmpty()) throw new IllegalArgumentException("Action should not be empty.");
        for (Change change : changes) state.applyChange(change, typeOverride);

        if (modifyHistory) {
            // Drop redone entries past the current position before recording the new action
            if (((List) history.entries).size() > history.position)
                history.entries = ((List) history.entries).subList(0, history.position);

            ((List) history.entries).add(action);
            history.position++;
        }

        dirty = true;
        changeDate = Calendar.getInstance().getTime();
        // Elapsed time is derived from startOffset, not added up per action.
        lastChangeTime = SystemClock.elapsedRealtime() - startOffset;

        this.notifier.recomputeSelection();

        HintGenerator state2 = this.state;

        // Completing the puzzle clears undo history and all marks, so undo cannot step back past
        // completion.
        if (state2.isComplete()) {

            ((List) history.entries).clear();
            history.position = 0;

            boolean[][] moveStack = state2.pencilMarks;

            for (boolean[] row : moveStack) {
                int i = 0;
                for (int l = row.length; i < l; i++) row[i] = false;
            }

            this.notifier.filterUnlocked(SetsKt.emptySet());

        }

        // Every applied action is saved, whether or not it was recorded in history.
        persist();
    }

    public final boolean[] getRow(int row) {
        return state.pencilMarks[row];
    }

    public final void persist() {
        HintGenerator state = this.state;
        int width = state.columnCount;
        int height = state.rowCount;

        Date changeDate2;
        if (changeDate != null){
            // The clone gives the saved copy its own Date instance.
            changeDate2 = (Date)changeDate.clone();
        } else changeDate2 = null;

        Long lastChange = this.lastChangeTime;
        Integer seed = state.seed;
        String actionList = this.history.toString();

        int rowCount2 = state.cellCount;
        boolean[][] previous = new boolean[rowCount2][];
        // Each row is cloned so later mark changes do not alter the queued snapshot.
        for (int i = 0; i < rowCount2; i++) ((Object[]) previous)[i] = state.pencilMarks[i].clone();

        int[] checks = state.cellValues();

        int aRowCount = state.rowCount;
        boolean[] states = new boolean[aRowCount];
        for (int i = 0; i < aRowCount; i++) {
            states[i] = state.rows[i].checked;
        }

        int[] hintDepths = state.hintDepths;
        // A null hintDepths array is saved as null.
        if (hintDepths != null) hintDepths = hintDepths.clone();

        SavedGame state2 = new SavedGame(
                this.type,
                this.rowCount,
                this.columnCount,
                width,
                height,
                changeDate2,
                lastChange,
                seed,
                actionList,
                previous,
                checks,
                states,
                null,
                null,
                null,
                hintDepths,
                null,
                null,
                true
        );

        // Saving runs asynchronously on the snapshot built above.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SaveTask(this, null, state2)
        );
    }
}

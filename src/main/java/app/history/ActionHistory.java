package app.history;

import puzzle.solver.HintGenerator;

import W4.t_2;

import android.os.SystemClock;

import events.Notifier;

import i5.h_2;

import j1.c_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import moves.Action;
import moves.Change;

import observe.StateObserver;

import p5.m_2;

import r5.D_2;
import r5.w_2;

import save.SavedGame;

import storage.SaveTask;

import types.PuzzleType;

import undo.UndoStack;

import v4.d_2;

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
    public final c_2 job;

    public final Notifier notifier;

    public ActionHistory(SavedGame state) {
        this.job = d_2.p();

        this.type = state.type;
        this.rowCount = state.rowCount;
        this.columnCount = state.columnCount;

        String actionList = state.actionList;
        int boundary;
        UndoStack history;

        if (actionList != null) {

            // Format: "<position>|<action>:<action>...", each action "<change>-<change>...",
            // each change five comma-separated fields
            boundary = m_2.G0(0, 6, actionList, "|", false);
            history = new UndoStack((byte) 0, 14);
            String substring = actionList.substring(0, boundary);
            h_2.d(substring, "substring(...)");

            // Example: "2|1,2,3,4,1" gives position 2 and one action holding one change. A
            // non-numeric prefix throws NumberFormatException.
            history.position = Integer.parseInt(substring);
            int l = actionList.length();
            // A string that ends right after "|" leaves the entry list empty.
            if (l > boundary + 1) {
                List entries = (List) history.entries;
                actionList = actionList.substring(boundary + 1);
                h_2.d(actionList, "substring(...)");

                List<String> strings = m_2.N0(actionList, new String[]{":"});
                ArrayList list = new ArrayList(W4.l_2.k0(strings));

                for (String action : strings) {
                    h_2.e(action, "value");

                    List<String> aList = m_2.N0(action, new String[]{"-"});
                    ArrayList aArrayList2 = new ArrayList(W4.l_2.k0(aList));

                    for (String change : aList) {
                        h_2.e(change, "value");

                        List<String> cList = m_2.N0(change, new String[]{","});
                        Change aChange;

                        try {
                            // The fifth field is true only when it equals "1". A non-numeric field
                            // becomes IllegalArgumentException.
                            aChange = new Change(
                                    Integer.parseInt(cList.get(0)),
                                    Integer.parseInt(cList.get(1)),
                                    Integer.parseInt(cList.get(2)),
                                    Integer.parseInt(cList.get(3)),
                                    h_2.a(cList.get(4), "1")
                            );
                        } catch (ArrayIndexOutOfBoundsException e) {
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

        this.notifier = new Notifier(this);

        // The initial hint counts are computed asynchronously; the constructor returns before they
        // are set.
        w_2.l(
                w_2.a(W2.h_2.R(w_2.b(), D_2.a)),
                null,
                new StateLoader(this, null, state),
                3
        );
    }

    public final void applyAction(Action action, boolean modifyHistory, boolean typeOverride) {
        h_2.e(action, "action");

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

            boolean[][] moveStack = state2.marks;

            for (boolean[] row : moveStack) {
                int i = 0;
                for (int l = row.length; i < l; i++) row[i] = false;
            }

            this.notifier.filterUnlocked(t_2.a);

        }

        // Every applied action is saved, whether or not it was recorded in history.
        persist();
    }

    public final boolean[] getRow(int row) {
        return state.marks[row];
    }

    public final void persist() {
        HintGenerator state = this.state;
        int width = state.width;
        int height = state.height;

        Date changeDate2;
        if (changeDate != null){
            // The clone gives the saved copy its own Date instance.
            changeDate2 = (Date)changeDate.clone();
        } else changeDate2 = null;

        Long lastChange = this.lastChangeTime;
        Integer seed = state.seed;
        String actionList = this.history.toString();

        int rowCount2 = state.rowCount;
        boolean[][] previous = new boolean[rowCount2][];
        // Each row is cloned so later mark changes do not alter the queued snapshot.
        for (int i = 0; i < rowCount2; i++) ((Object[]) previous)[i] = state.marks[i].clone();

        int[] checks = state.computeCounts();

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
        w_2.l(
                w_2.a(W2.h_2.R(w_2.b(), D_2.b)),
                null,
                new SaveTask(this, null, state2),
                3
        );
    }
}

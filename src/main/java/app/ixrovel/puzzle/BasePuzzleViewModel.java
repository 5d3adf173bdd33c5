/*
 * Base view model for the puzzle screen. loadResult stays null until a load finishes, and
 * IxrovelActivity reads that as no load yet. changes only ever holds Unit and serves as a signal.
 */
package app.ixrovel.puzzle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.history.ActionHistory;

import kotlin.Unit;

import save.SavedGame;

/**
 * State of the puzzle screen that outlives the activity: which puzzle is shown, its stored record,
 * and the live data the activity and the fragment observe.
 */
public abstract class BasePuzzleViewModel extends ViewModel {
    public int puzzleSet;
    public int puzzleIndex;
    public SavedGame record;
    public final MutableLiveData<Boolean> loadResult = new MutableLiveData<>();
    public final MutableLiveData<ActionHistory> currentHistory = new MutableLiveData<>();
    public final MutableLiveData<Object> changes = new MutableLiveData<>();
    public boolean introVisible = true;
    public boolean menuCreated;
    public boolean menuUpdatePending;

    /**
     * Tells the observers of changes that the board, the selection or the history changed. Called
     * on the main thread.
     */
    public final void notifyChanged() {
        // Every call dispatches to the active observers, even though the value is the same Unit
        // each time.
        changes.setValue(Unit.INSTANCE);
    }
}

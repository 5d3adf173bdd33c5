package app.puzzle.ui;

import app.history.ActionHistory;
import app.ixrovel.puzzle.BasePuzzleViewModel;

import java.util.Set;

public final class PuzzleViewModel extends BasePuzzleViewModel {
    public ActionHistory history;
    /**
     * The fragment sets and clears this so the hint animation is not restarted on each update.
     */
    public boolean animationRunning = false;
    public boolean hintRequested = false;
    public boolean dirty = false;

    // The selection is only passed on while the puzzle is not yet solved.
    public final void applySelection(Set selection) {
        ActionHistory history = this.history;
        if (history != null && !history.state.isComplete()) {
            history.selection.filterUnlocked(selection);
        }
        // Observers are notified even when the selection is dropped.
        notifyChanged();
    }
}

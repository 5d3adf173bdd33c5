/*
 * Dialog fragment whose positive button resets the current puzzle through the activity's view
 * model; cancel only closes the dialog. The reset clears the history in place and stores it. It
 * then notifies the view model's change observers, so the activity and the fragment refresh.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.history.ActionHistory;
import app.puzzle.ui.PuzzleViewModel;

import com.cybetro.grid_puzzle.ixrovel.R;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity;

import java.util.ArrayList;

/**
 * Asks before the puzzle starts over.
 */
public final class ConfirmResetDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.resetPuzzleQuestion)
                .setPositiveButton(R.string.resetPuzzle, (dialog, which) -> resetPuzzle())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Clears values and notes, the undo history and the time, then saves the puzzle.
     */
    private void resetPuzzle() {
        // This cast requires the dialog to be shown from IxrovelActivity; any other host throws
        // ClassCastException.
        IxrovelActivity activity = (IxrovelActivity) requireActivity();
        PuzzleViewModel viewModel = activity.viewModel();
        ActionHistory history = viewModel.history;
        // With no history loaded there is nothing to clear, but the observers are still notified
        // below.
        if (history != null) {
            history.state.resetState();
            // An empty entry list at position 0 leaves nothing to undo or redo.
            history.history.entries = new ArrayList();
            history.history.position = 0;
            history.changeDate = null;
            history.lastChangeTime = 0L;
            history.selection.recomputeSelection();
            // persist runs after every field is cleared, so the stored record is the blank one.
            history.persist();
            // The clock restarts from zero, also on a puzzle that was solved.
            activity.timer.resumeTimer();
        }
        viewModel.notifyChanged();
    }
}

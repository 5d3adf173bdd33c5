/*
 * Base for the puzzle fragment. onCreate subscribes to the view model's currentHistory once, and
 * each onResume applies the settings and then refreshes the views. Subclasses supply the view
 * model, the settings step and, if needed, the view update.
 */
package app.ixrovel.puzzle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.puzzle.ui.IxrovelFragment;

/**
 * A puzzle screen fragment: it observes its view model from creation on, and applies the settings
 * and updates its views whenever it resumes.
 */
public abstract class BasePuzzleFragment extends Fragment {

    public abstract BasePuzzleViewModel requireViewModel();

    public abstract void applySettings();

    /**
     * Observers are active only while the fragment is started, when its views exist.
     */
    public void observeViewModel() {
        // The cast means every subclass must be an IxrovelFragment. Kind 0 of CallbackObserver
        // drops null, so the callback runs only for a loaded history.
        requireViewModel().currentHistory.observe(this, new CallbackObserver(0, new FragmentCallback(0, (IxrovelFragment) this)));
    }

    public void updateViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings may have changed while another screen was shown.
        applySettings();
        updateViews();
    }
}

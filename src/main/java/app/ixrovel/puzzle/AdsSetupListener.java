/*
 * Holds the puzzle activity, so that the callback, when invoked, can pass the activity to the
 * object it receives. It keeps no other state.
 */
package app.ixrovel.puzzle;

import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity;

import y2.a_2;
import y2.b_2;

/**
 * Load callback of the ad asked for by {@link DeferredTask} mode 1: a loaded ad is shown over the
 * puzzle screen.
 */
public final class AdsSetupListener extends b_2 {
    public final IxrovelActivity activity;

    public AdsSetupListener(IxrovelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad) {
        ad.b(activity);
    }
}

/*
 * Sets the puzzle layout as the activity's content and finds its views once, so callers read
 * fields instead of repeating findViewById.
 */
package app.binding;

import android.app.Activity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cybetro.grid_puzzle.ixrovel.R;

/**
 * The views of the puzzle activity's layout.
 */
public final class PuzzleActivityBinding {
    public final View root;
    public final Toolbar toolbar;
    public final Chronometer chronometer;
    public final TextView hintText;
    public final View fragmentContainer;

    public PuzzleActivityBinding(Activity activity) {
        // setContentView has to run first. Before it the activity has no views, and every
        // findViewById below would return null.
        activity.setContentView(R.layout.activity_puzzle);
        this.root = activity.findViewById(R.id.puzzle_root);
        this.toolbar = activity.findViewById(R.id.toolbar);
        this.chronometer = activity.findViewById(R.id.chronometer);
        this.hintText = activity.findViewById(R.id.hint_text);
        this.fragmentContainer = activity.findViewById(R.id.puzzle_fragment);
    }
}

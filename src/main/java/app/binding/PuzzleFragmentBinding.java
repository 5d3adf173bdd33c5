/*
 * Holds the puzzle fragment's views, which are handed in already found, so the fragment and its
 * callbacks reach the board and both value-button rows through one object. The fields are final
 * and set once. FragmentCallback reads board, controls and pencilControls from this object, and
 * does nothing while the fragment's binding is null.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view.IxrovelView;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view.ValueButtonsView;

/**
 * The views of the puzzle fragment's layout.
 */
public final class PuzzleFragmentBinding {
    public final ConstraintLayout root;
    public final View appBar;
    public final IxrovelView board;
    public final ValueButtonsView controls;
    public final View controlsGuideline;
    public final ValueButtonsView pencilControls;
    public final View pencilControlsGuideline;
    public final ConstraintLayout container;

    public PuzzleFragmentBinding(ConstraintLayout root, View appBar, IxrovelView board, ValueButtonsView controls, View controlsGuideline, ValueButtonsView pencilControls, View pencilControlsGuideline, ConstraintLayout container) {
        this.root = root;
        this.appBar = appBar;
        this.board = board;
        this.controls = controls;
        this.controlsGuideline = controlsGuideline;
        this.pencilControls = pencilControls;
        this.pencilControlsGuideline = pencilControlsGuideline;
        this.container = container;
    }
}

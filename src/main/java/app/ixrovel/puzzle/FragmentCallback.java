/*
 * Function1 that the fragment registers through CallbackObserver. invoke ignores its argument and
 * works from the fragment's binding and view model. For every kind, nothing happens while the
 * fragment's binding is null. Any kind other than 0 only updates the views.
 */
package app.ixrovel.puzzle;

import app.binding.PuzzleFragmentBinding;
import app.puzzle.ui.IxrovelFragment;
import app.puzzle.ui.PuzzleViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The puzzle fragment's reactions to its view model. Kind 0: a history was loaded, so the board
 * and both button rows get the view model. Kind 1: something changed, so the views are updated.
 */
public final class FragmentCallback extends Lambda implements Function1 {
    public final int kind;
    public final IxrovelFragment fragment;

    public FragmentCallback(int kind, IxrovelFragment fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        PuzzleFragmentBinding binding = fragment.binding;
        if (kind == 0 && binding != null) {
            PuzzleViewModel viewModel = fragment.getViewModel();
            // The three views get the view model before applySettings and updateViews run, so both
            // already act on the loaded puzzle.
            binding.board.setIxrovelViewModel(viewModel);
            binding.controls.setIxrovelViewModel(viewModel);
            binding.pencilControls.setIxrovelViewModel(viewModel);
            fragment.applySettings();
        }
        if (binding != null) {
            fragment.updateViews();
        }
        // Returns Unit to satisfy Function1.
        return Unit.INSTANCE;
    }
}

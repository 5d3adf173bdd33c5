/*
 * Hosts the puzzle board and two ValueButtonsView controls, shares a PuzzleViewModel with the
 * hosting activity, and shows hints as snackbars over the board. onCreateView builds the binding,
 * onViewCreated and applySettings configure it, and updateViews redraws it from the view model's
 * history. showHint can write a hint into the history state before showing its text, and its
 * HintRequest callback clears the hint flag on dismissal. showHint, updateViews and onViewCreated
 * assume binding is present.
 */
package app.puzzle.ui;

import app.action.ActionHandler;
import app.binding.PuzzleFragmentBinding;
import app.hint.HintHighlighter;
import app.hint.HintText;
import app.history.ActionHistory;
import app.insets.InsetsHandler;
import app.listener.ActionClickListener;
import app.results.ResultList;
import app.ixrovel.puzzle.BasePuzzleFragment;
import app.ixrovel.puzzle.CallbackObserver;
import app.ixrovel.puzzle.FragmentCallback;
import app.text.LineTransform;

import com.google.android.material.snackbar.Snackbar;
import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.cybetro.grid_puzzle.ixrovel.R;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view.IxrovelView;
import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.view.ValueButtonsView;
import com.google.android.material.snackbar.SnackbarContentLayout;

import kotlin.jvm.internal.Intrinsics;

import androidx.preference.PreferenceManager;

import app.ads.MultiHandler;

/**
 * binding is non-null only between onCreateView and onDestroyView, and every
 * Intrinsics.checkNotNull(binding) call relies on that.
 */
public final class IxrovelFragment extends BasePuzzleFragment {
    public PuzzleFragmentBinding binding;

    /**
     * Latest hint bar shown. HintRequest.onDismissed acts only when the dismissed bar is this one
     * or this is null, so dismissing a bar that a newer one replaced leaves the newer hint in
     * place.
     */
    public Snackbar snackbar;
    /**
     * Built from the view model class, a store provider and a factory provider that both read from
     * the hosting activity, and empty creation extras; getViewModel casts what it returns to
     * PuzzleViewModel.
     */
    public final MultiHandler viewModelDelegate;

    public IxrovelFragment() {
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PuzzleViewModel.class);
        FragmentStoreProvider storeProvider = new FragmentStoreProvider(this, 0);
        FragmentStoreProvider factoryProvider = new FragmentStoreProvider(this, 1);
        Function0 defaultExtras = () -> CreationExtras.Empty.INSTANCE;
        this.viewModelDelegate = new MultiHandler(viewModelClass, storeProvider, factoryProvider, defaultExtras);
    }

    @Override
    public final PuzzleViewModel requireViewModel() {
        return getViewModel();
    }

    /**
     * Throws IllegalStateException unless the hint succeeded. With applySolution the hint is
     * applied to the board before the bar appears; either way the bar shows the hint text and
     * becomes the new snackbar.
     */
    public final void showHint(ResultList hint, boolean applySolution) {
        if (!hint.isSuccess()) {
            throw new IllegalStateException("Check failed.");
        }
        HintHighlighter hintStep = hint.getStep();
        if (applySolution) {
            PuzzleViewModel viewModel = getViewModel();
            Intrinsics.checkNotNullParameter(hintStep, "hintStep");
            ActionHistory history = viewModel.history;
            if (history != null) {
                // Without a loaded history the marks are skipped, but the cell selection and
                // hintRequested below still happen.
                hintStep.applyMarks(history.state);
            }
            Number cellIndex = hintStep.cellIndex;
            if (cellIndex != null) {
                viewModel.applySelection(java.util.Collections.singleton(cellIndex.intValue()));
            }
            viewModel.hintRequested = true;
            viewModel.notifyChanged();
            PuzzleFragmentBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            binding.board.invalidate();
        }
        PuzzleFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        FragmentActivity activity = getActivity();
        String message;
        if (activity != null) {
            hintStep.getClass();
            HintText hintText = hintStep.text;
            // Parts are joined with single spaces and no prefix or postfix; limit -1 means no
            // limit, so no "..." is ever added, and LineTransform, given the activity, turns each
            // part into text.
            message = CollectionsKt.joinToString(hintText.parts, " ", "", "", -1, "...", new LineTransform(activity, 3, hintText));
        } else {
            message = "";
        }
        // LENGTH_INDEFINITE keeps the bar up until something dismisses it, such as updateViews.
        Snackbar hintSnackbar = Snackbar.make(binding.board, message, Snackbar.LENGTH_INDEFINITE);
        ActionHandler action = new ActionHandler(4, this);
        CharSequence actionText = hintSnackbar.getContext().getText(R.string.hintOk);
        ViewGroup snackbarLayout = (ViewGroup) hintSnackbar.getView();
        // Relies on the bar's view holding a SnackbarContentLayout as its first child; the cast
        // fails otherwise.
        Button actionView = ((SnackbarContentLayout) snackbarLayout.getChildAt(0)).getActionView();
        // An empty hintOk string hides the button and clears its listener; otherwise the action
        // gets the text and an ActionClickListener built with this bar and the action.
        if (TextUtils.isEmpty(actionText)) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            hintSnackbar.setAction(actionText, null);
        } else {
            hintSnackbar.setAction(actionText, action);
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
            actionView.setOnClickListener(new ActionClickListener(hintSnackbar, 2, action));
        }
        boolean success = hint.isSuccess();
        int iconId;
        if (success) {
            iconId = R.drawable.hint_success;
        } else {
            if (success) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            iconId = R.drawable.hint_failure;
        }
        TextView messageView = snackbarLayout.findViewById(R.id.snackbar_text);
        if (messageView != null) {
            // Allows up to six lines so longer hint text is not cut to the bar's default line
            // limit.
            messageView.setMaxLines(6);
        }
        // The action button's text set above is blanked here, so the button shows only the icon,
        // drawn on its left.
        TextView iconView = snackbarLayout.findViewById(R.id.snackbar_action);
        if (iconView != null) {
            iconView.setText("");
            iconView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }
        HintRequest hintRequest = new HintRequest(this, hint, applySolution);
        hintSnackbar.addCallback(hintRequest);
        hintSnackbar.show();
        // From here on, HintRequest callbacks of earlier bars find a different bar in this field
        // and do nothing.
        this.snackbar = hintSnackbar;
    }

    /**
     * Does nothing before onCreateView, after onDestroyView or when detached; each of the three
     * switches defaults to on when the preference was never saved.
     */
    @Override
    public final void applySettings() {
        if (this.binding != null) {
            Context activity = getActivity();
            if (activity != null) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                PuzzleFragmentBinding binding = this.binding;
                Intrinsics.checkNotNull(binding);
                binding.board.setHighlightErrors(sharedPreferences.getBoolean("highlight_errors", true));
                binding.board.setColorRegions(sharedPreferences.getBoolean("region_bg_colors", true));
                binding.controls.setAutoRemovePencilMarks(sharedPreferences.getBoolean("auto_remove_pencil_marks", true));
            }
        }
    }

    @Override
    public final void observeViewModel() {
        super.observeViewModel();
        getViewModel().changes.observe(this, new CallbackObserver(1, new FragmentCallback(1, this)));
    }

    /**
     * Any shown hint bar is dismissed first, which leads its HintRequest to clear hintRequested;
     * then the controls follow whether the puzzle is solved, and the hint animation is started or
     * stopped.
     */
    @Override
    public final void updateViews() {
        boolean solved;
        super.updateViews();
        Snackbar shownSnackbar = this.snackbar;
        if (shownSnackbar != null) {
            shownSnackbar.dismiss();
        }
        ActionHistory actionHistory = getViewModel().history;
        if (actionHistory != null) {
            // Without a history the puzzle counts as unsolved, so the controls stay visible.
            solved = actionHistory.state.isComplete();
        } else {
            solved = false;
        }
        // The input controls are hidden once the puzzle is solved.
        int visibility;
        // View.GONE rather than View.INVISIBLE, so hidden controls also free their layout space.
        if (!solved) {
            visibility = View.VISIBLE;
        } else {
            if (!solved) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            visibility = View.GONE;
        }
        PuzzleFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.pencilControls.setVisibility(visibility);
        binding.pencilControlsGuideline.setVisibility(visibility);
        binding.controls.setVisibility(visibility);
        binding.controlsGuideline.setVisibility(visibility);
        binding.board.invalidate();
        binding.pencilControls.invalidate();
        binding.controls.invalidate();
        // Only while visible: a state with a hintResult starts the board animator once, and only
        // if hintPaint is not fully opaque, with animationRunning keeping later updates from
        // restarting it; otherwise the animator is cancelled, hintPaint made fully transparent and
        // the flag cleared.
        if (isVisible()) {
            PuzzleViewModel viewModel = getViewModel();
            if (viewModel.history != null) {
                ActionHistory history = viewModel.history;
                if (history != null && history.state.hintResult != null) {
                    if (!getViewModel().animationRunning) {
                        IxrovelView board = binding.board;
                        if (board.hintPaint.getAlpha() < 255) {
                            board.animator.start();
                        }
                        getViewModel().animationRunning = true;
                    }
                    return;
                }
            }
            binding.board.animator.cancel();
            binding.board.hintPaint.setAlpha(0);
            getViewModel().animationRunning = false;
        }
    }

    /**
     * Views are checked in a fixed order and missingId always holds the id being checked, so the
     * exception names the first one absent; if the board is missing, missingId is R.id.board when
     * the checks stop.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_puzzle, parent, false);
        int missingId = R.id.app_bar;
        View appBar = view.findViewById(R.id.app_bar);
        if (appBar != null) {
            missingId = R.id.board;
            IxrovelView board = view.findViewById(R.id.board);
            if (board != null) {
                missingId = R.id.controls;
                ValueButtonsView controls = view.findViewById(R.id.controls);
                if (controls != null) {
                    missingId = R.id.controls_guideline;
                    View controlsGuideline = view.findViewById(R.id.controls_guideline);
                    if (controlsGuideline != null) {
                        missingId = R.id.pencil_controls;
                        ValueButtonsView pencilControls = view.findViewById(R.id.pencil_controls);
                        if (pencilControls != null) {
                            missingId = R.id.pencil_controls_guideline;
                            View pencilControlsGuideline = view.findViewById(R.id.pencil_controls_guideline);
                            if (pencilControlsGuideline != null) {
                                // The root must be a ConstraintLayout; it is passed to the binding
                                // both as the root and as the container that onViewCreated gives
                                // the insets listener.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                this.binding = new PuzzleFragmentBinding(constraintLayout, appBar, board, controls, controlsGuideline, pencilControls, pencilControlsGuideline, constraintLayout);
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With snackbar cleared, a hint bar dismissed after this still counts in HintRequest,
        // which treats a null field as a match.
        this.binding = null;
        this.snackbar = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        PuzzleFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Runs after onCreateView, so binding is set; the container gets an InsetsHandler built
        // for system gesture insets.
        InsetsHandler insetsHandler = new InsetsHandler(WindowInsetsCompat.Type.systemGestures());
        ViewCompat.setOnApplyWindowInsetsListener(binding.container, insetsHandler);
    }

    public final PuzzleViewModel getViewModel() {
        return (PuzzleViewModel) this.viewModelDelegate.getViewModel();
    }
}

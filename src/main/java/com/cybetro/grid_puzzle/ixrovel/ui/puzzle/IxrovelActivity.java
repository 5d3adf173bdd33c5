/*
 * Hosts the puzzle screen and drives its timer and menu from the shared PuzzleViewModel. onCreate
 * binds the layout, observes the load result and the change signal, and starts the load on the IO
 * dispatcher only when the view model has no loaded history. The timer resumes in onResume and
 * after a successful load while resumed. It pauses in onPause and whenever a change leaves the
 * puzzle complete.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;

import app.ads.MultiHandler;
import app.binding.PuzzleActivityBinding;
import app.history.ActionHistory;
import app.ixrovel.puzzle.DeferredTask;
import app.ixrovel.puzzle.PuzzleLoadCoroutine;
import app.ixrovel.puzzle.NetworkCheckCoroutine;
import app.ixrovel.puzzle.PuzzleMenuListener;
import app.multi.TypedHolder;
import app.puzzle.ui.ActivityProvider;
import app.puzzle.ui.PuzzleViewModel;

import com.cybetro.grid_puzzle.ixrovel.R;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The puzzle screen: a toolbar with the timer and the menu, the intro text shown while the puzzle
 * loads, and the puzzle fragment. The intent's extras choose the puzzle; without them the first
 * puzzle of the first set opens.
 */
public final class IxrovelActivity extends AppCompatActivity {
    public static final String EXTRA_PUZZLE_SET = "puzzleSet";
    public static final String EXTRA_PUZZLE_INDEX = "puzzleIndex";

    public PuzzleActivityBinding binding;
    /** The app volume the ads play at: muted. */
    public float adVolume = 0f;
    public TypedHolder timer;
    /** Enabled states of menu items, applied whenever the menu is prepared. */
    public final Map<Integer, Boolean> itemStates = new HashMap<>();
    public final MultiHandler viewModelDelegate = new MultiHandler(Reflection.getOrCreateKotlinClass(PuzzleViewModel.class), new ActivityProvider(this, 1), new ActivityProvider(this, 0), new ActivityProvider(this, 2));

    public final PuzzleViewModel viewModel() {
        return (PuzzleViewModel) viewModelDelegate.getViewModel();
    }

    /**
     * Only records the state. The menu shows it after refreshMenu or the next time the menu is
     * prepared.
     */
    public final void setItemEnabled(int id, boolean enabled) {
        itemStates.put(id, enabled);
    }

    public final void refreshMenu() {
        // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which applies
        // itemStates.
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new PuzzleActivityBinding(this);
        setSupportActionBar(binding.toolbar);
        PuzzleMenuListener menuListener = new PuzzleMenuListener(this);
        binding.toolbar.setOnMenuItemClickListener(menuListener);
        // One PuzzleMenuListener handles both toolbar item clicks and the window insets of the
        // hint text.
        ViewCompat.setOnApplyWindowInsetsListener(binding.hintText, menuListener);
        PuzzleViewModel viewModel = viewModel();
        timer = new TypedHolder(binding.chronometer, viewModel);
        // LiveData delivers to this observer only while the activity is at least started. A
        // recreated activity receives the latest value again.
        viewModel.loadResult.observe(this, loaded -> {
            if (loaded) {
                // Posting to the root view runs DeferredTask on a later turn of the main loop, not
                // inside this callback.
                binding.root.post(new DeferredTask(this, 0));
                // A load that finishes before onResume is covered by onResume itself. This branch
                // handles a load that ends while the activity is already resumed.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    timer.resumeTimer();
                }
            } else {
                binding.hintText.setText(R.string.puzzleMissing);
            }
        });
        // Once solved, the clock stays at the solving time.
        viewModel.changes.observe(this, change -> {
            ActionHistory history = viewModel.history;
            if (history != null && history.state.isComplete()) {
                timer.pauseTimer();
            }
        });
        // Both null means no load has finished for this view model. After a configuration change
        // the surviving view model keeps its puzzle instead of reading it again.
        if (viewModel.history == null && viewModel.loadResult.getValue() == null) {
            viewModel.puzzleSet = getIntent().getIntExtra(EXTRA_PUZZLE_SET, 0);
            viewModel.puzzleIndex = getIntent().getIntExtra(EXTRA_PUZZLE_INDEX, 0);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new PuzzleLoadCoroutine(viewModel).run(continuation));
        }
        // savedInstanceState is null only on a first creation, so the network check is not
        // repeated when the activity is recreated.
        if (savedInstanceState == null) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new NetworkCheckCoroutine(this).check(continuation));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer.resumeTimer();
    }

    @Override
    protected void onPause() {
        // Paused here and resumed in onResume, so time away from the screen is not counted.
        timer.pauseTimer();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.puzzle, menu);
        PuzzleViewModel viewModel = viewModel();
        viewModel.menuCreated = true;
        // Items changed before the menu existed are applied in onPrepareOptionsMenu.
        viewModel.menuUpdatePending = false;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Entries whose item is not in this menu are skipped.
        for (Map.Entry<Integer, Boolean> entry : itemStates.entrySet()) {
            MenuItem item = menu.findItem(entry.getKey());
            if (item != null) {
                item.setEnabled(entry.getValue());
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this activity, without starting another screen.
        finish();
        return true;
    }
}

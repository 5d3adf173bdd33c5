/*
 * Helpers shared by the Robolectric tests and the screenshot run. launch builds the activity with
 * an optional index extra, then waits for the puzzle to load and the board to lay out. await polls
 * a condition while advancing the main looper. drawn and cellFill read back what a view drew, and
 * touch sends one motion event and runs what it posted.
 */
package com.cybetro.grid_puzzle.ixrovel.ui.puzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.puzzle.ui.IxrovelFragment;

import com.cybetro.grid_puzzle.ixrovel.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** Starts the puzzle screen in tests and in the screenshot command, and acts on its views. */
public final class PuzzleScreens {
    /**
     * Only static helpers; no instances.
     */
    private PuzzleScreens() {
    }

    /** Opens the screen (on a puzzle of the first set, or the default one for null) and waits until it shows the puzzle. */
    public static ActivityController<IxrovelActivity> launch(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IxrovelActivity.class);
        if (index != null) {
            intent.putExtra(IxrovelActivity.EXTRA_PUZZLE_INDEX, index.intValue());
        }
        // setup takes the activity through creation to a resumed, visible state.
        ActivityController<IxrovelActivity> controller = Robolectric.buildActivity(IxrovelActivity.class, intent).setup();
        IxrovelActivity activity = controller.get();
        // The board's cell rects and centres are usable only after layout, so both waits are
        // needed before callers touch them.
        await(() -> activity.viewModel().loadResult.getValue() != null);
        await(() -> fragment(activity).binding.board.gridLayout.layoutReady);
        return controller;
    }

    public static void await(BooleanSupplier condition) {
        // Up to 1000 rounds, each advancing the looper clock by 10 ms and sleeping 10 ms of real
        // time so that work on other threads can progress, which is about 10 s at most.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure.
                throw new AssertionError(e);
            }
        }
        // A final 100 ms lets posted results settle before the last check, which fails with "timed
        // out".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static IxrovelFragment fragment(IxrovelActivity activity) {
        return (IxrovelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.puzzle_fragment);
    }

    public static Bitmap draw(View view) {
        // The view must already be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** What drawing the view puts on a canvas, as the legacy canvas records it. */
    public static ShadowLegacyCanvas drawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The canvas shadow records every draw call for later inspection.
        return Shadow.extract(canvas);
    }

    /** The paint of the first rect drawn at the top left of a cell. */
    public static android.graphics.Paint cellFill(ShadowLegacyCanvas canvas, android.graphics.Rect cell) {
        // Matches on the top-left corner only, so the first rect in draw order at that corner
        // wins; null if none matches.
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = canvas.getDrawnRect(i);
            if (rect.left == cell.left && rect.top == cell.top) {
                return rect.paint;
            }
        }
        return null;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Runs whatever the touch posted, so callers see its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

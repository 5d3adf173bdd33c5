/*
 * Tests AppSnackbar in a plain AppCompatActivity. It covers how make picks the parent the bar is
 * added to and how BarManager queues bars so that one shows at a time. Timed bars leave after
 * their duration, and a bar switched to -2 stays. Time moves only through advance, which runs the
 * main looper's delayed work.
 */
package app.snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import queue.BarManager;

@RunWith(RobolectricTestRunner.class)
public class AppSnackbarTest {

    private AppCompatActivity activity;
    private View anchor;

    @Before
    public void setUp() {
        // Each test starts with a LinearLayout holding a TextView anchor; no CoordinatorLayout is
        // above it, so make has to use the content frame.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        anchor = new TextView(activity);
        root.addView(anchor);
        activity.setContentView(root);
        // The manager is a process-wide singleton; no bar of an earlier test may hold it.
        BarManager manager = BarManager.getInstance();
        manager.current = null;
        manager.next = null;
    }

    /**
     * idleFor runs tasks due within the given time, and idle then runs anything they posted for
     * now.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void makeFindsTheCoordinatorOverAFrameBelowIt() {
        // The layout is CoordinatorLayout, then FrameLayout, then TextView, so make must look past
        // the frame.
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        FrameLayout frame = new FrameLayout(activity);
        TextView view = new TextView(activity);
        frame.addView(view);
        coordinator.addView(frame);
        activity.setContentView(coordinator);

        AppSnackbar bar = AppSnackbar.make(view, "Saved", -2);
        // The bar's view holds a SnackbarContentLayout whose message view shows the text.
        SnackbarContentLayout content = (SnackbarContentLayout) bar.view.getChildAt(0);
        assertEquals("Saved", content.getMessageView().getText().toString());
        // The parent is checked after updateDuration, which is the call that gets the bar shown in
        // these tests.
        bar.updateDuration();
        assertSame(coordinator, bar.view.getParent());
    }

    @Test
    public void makeFallsBackToTheContentFrame() {
        AppSnackbar bar = AppSnackbar.make(anchor, "Hint", -1);
        bar.updateDuration();
        assertSame(activity.findViewById(android.R.id.content), bar.view.getParent());
    }

    @Test
    public void makeWithoutAFittingParentThrows() {
        // A detached layout has neither a coordinator nor a content frame above it, so make throws
        // IllegalArgumentException, as it does for a null view.
        LinearLayout detached = new LinearLayout(activity);
        View view = new View(activity);
        detached.addView(view);
        assertThrows(IllegalArgumentException.class, () -> AppSnackbar.make(view, "x", -1));
        assertThrows(IllegalArgumentException.class, () -> AppSnackbar.make(null, "x", -1));
    }

    @Test
    public void aSecondBarWaitsForTheFirstAndATimedBarGoes() {
        AppSnackbar first = AppSnackbar.make(anchor, "first", 0);
        first.updateDuration();
        assertNotNull(first.view.getParent());

        AppSnackbar second = AppSnackbar.make(anchor, "second", 1000);
        second.updateDuration();
        // The second bar waits: the first is still attached and the second is not.
        assertNotNull(first.view.getParent());
        assertNull(second.view.getParent());

        // Running the work due now removes the first bar and shows the second.
        advance(0);
        assertNull(first.view.getParent());
        assertNotNull(second.view.getParent());

        // A 1000 ms bar is still there after 999 ms and gone at exactly 1000, after which the
        // manager holds no current bar.
        advance(999);
        assertNotNull(second.view.getParent());
        advance(1);
        assertNull(second.view.getParent());
        assertNull(BarManager.getInstance().current);
    }

    @Test
    public void aShownBarTurnedIndefiniteStays() {
        AppSnackbar bar = AppSnackbar.make(anchor, "stay", 1000);
        bar.updateDuration();
        // Calling updateDuration again on a shown bar replaces its timeout; after 60 s it is still
        // attached and the manager's current bar reports -2.
        bar.duration = -2;
        bar.updateDuration();

        advance(60_000);
        assertNotNull(bar.view.getParent());
        assertEquals(-2, BarManager.getInstance().current.duration);
    }
}

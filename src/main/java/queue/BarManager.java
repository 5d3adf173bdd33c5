/*
 * Keeps a single process-wide queue of one visible bar and one waiting bar. Timeouts are delayed
 * main-looper messages that carry the record. When a timeout arrives, the handler dismisses the
 * record only if it is still current or next, so a late timeout for a bar that has been replaced
 * does nothing. scheduleTimeout and cancelRecord first remove pending messages for the record, so
 * each record has at most one timeout pending. showNext moves next into current and drops a record
 * whose callback reference is empty.
 */
package queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.snackbar.BarCallback;
import app.snackbar.BarRecord;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Shows one bar at a time: {@code current} is on screen, {@code next} waits for it to go. Callers
 * hold {@code lock} while they touch either.
 */
public final class BarManager {

    private static final int TIMEOUT = 0;

    private static BarManager instance;

    public final Object lock = new Object();

    public BarRecord current;

    public BarRecord next;

    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        // Returning false for other message codes lets the Handler process them the normal way.
        if (message.what != TIMEOUT) {
            return false;
        }
        BarRecord record = (BarRecord) message.obj;
        // The check runs under the same lock callers hold, so current and next cannot change
        // between the comparison and the cancel.
        synchronized (lock) {
            if (current == record || next == record) {
                cancelRecord(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
        }
        return true;
    });

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized BarManager getInstance() {
        if (instance == null) {
            instance = new BarManager();
        }
        return instance;
    }

    public boolean isCurrent(BarCallback callback) {
        // Compares by identity with the referenced callback; an empty reference never matches.
        return current != null && current.callback.get() == callback;
    }

    /**
     * A bar of LENGTH_INDEFINITE stays until dismissed; LENGTH_SHORT and LENGTH_LONG stand for a
     * short and a long time.
     */
    public void scheduleTimeout(BarRecord record) {
        if (record.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            return;
        }
        // A positive duration is used as milliseconds, for example 4000 waits 4000 ms;
        // LENGTH_SHORT waits 1500 ms and any other non-positive value 2750 ms.
        long delay = record.duration > 0 ? record.duration : record.duration == BaseTransientBottomBar.LENGTH_SHORT ? 1500L : 2750L;
        // The removal uses the record as its token, so any earlier timeout for this record is
        // dropped and the timer restarts from now.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, TIMEOUT, record), delay);
    }

    /** False when the bar is gone already; else asks it to leave and returns true. */
    public boolean cancelRecord(BarRecord record, int event) {
        BarCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        // The pending timeout is removed before dismissing, so it cannot fire a second dismissal
        // later.
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNext() {
        if (next == null) {
            return;
        }
        current = next;
        // next is cleared before the callback check, so a dead record is discarded rather than
        // tried again.
        next = null;
        BarCallback callback = current.callback.get();
        if (callback == null) {
            // When the callback reference is empty, no bar is shown and none is left current.
            current = null;
            return;
        }
        callback.show();
        scheduleTimeout(current);
    }
}

/*
 * Pairs a duration with a weak reference to a callback. duration is not final, so a queued bar's
 * time can be changed in place.
 */
package app.snackbar;

import java.lang.ref.WeakReference;

/**
 * One queued or shown bar: its time in milliseconds (-1 short, 0 long, -2 until dismissed) and its
 * callback, held weakly so a dropped bar does not stay queued.
 */
public final class BarRecord {

    public int duration;

    public final WeakReference<BarCallback> callback;

    public BarRecord(int duration, BarCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}

/*
 * Adapts a LiveData observer to a Kotlin Function1. Any kind other than 1 behaves like kind 0, and
 * the callback's return value is ignored.
 */
package app.ixrovel.puzzle;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Hands each value of a LiveData to a callback. Kind 0 skips null values; kind 1 passes every
 * value on.
 */
public final class CallbackObserver implements Observer<Object> {
    public final int kind;
    public final Function1 callback;

    public CallbackObserver(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 1 || value != null) {
            callback.invoke(value);
        }
    }
}

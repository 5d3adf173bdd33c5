// Stand-in for androidx core's package-private font success runnable (kind 6).
package runnables;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public final class TypedRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public TypedRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        ((FontRequestCallback) target).onTypefaceRetrieved((Typeface) value);
    }
}

// Stand-in for androidx core's package-private font failure runnable.
package fontrequest;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public final class FailureRunnable implements Runnable {
    public final FontRequestCallback callback;
    public final int reason;
    public final int kind;

    public FailureRunnable(FontRequestCallback callback, int reason, int kind) {
        this.callback = callback;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}

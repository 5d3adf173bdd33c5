// Stand-in for an unidentified SDK's main-thread handler.
package core;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}

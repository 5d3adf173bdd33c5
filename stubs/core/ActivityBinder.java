// Stand-in for an unidentified SDK binder.
package core;

import android.app.Activity;

import listeners.ActivityListener;

public interface ActivityBinder {
    void bind(Activity activity, ActivityListener listener);
}

// Stand-in for an unidentified SDK activity callback.
package callbacks;

import core.ActivityBinder;

public interface ActivityCallback {
    void attachActivity(ActivityBinder binder);
}

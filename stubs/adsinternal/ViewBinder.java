// Stand-in for the ad SDK's view binder.
package adsinternal;

import android.view.View;

public interface ViewBinder {
    void bindView(View view);

    void onStart();

    void release();
}

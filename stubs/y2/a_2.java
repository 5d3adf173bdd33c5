// Stand-in for the ad SDK's app-open ad: without the SDK no ad is ever loaded.
package y2;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    public static void a(Context context, String adUnitId, m2.f_2 request, b_2 loadCallback) {
    }

    public void b(Activity activity) {
    }
}

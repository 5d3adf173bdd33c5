// Stand-in for the app-set SDK's id store.
package appsetclient;

import android.content.Context;

public final class AppSetStore {
    public static AppSetStore instance;
    public final Context context;

    public AppSetStore(Context context) {
        this.context = context;
    }
}

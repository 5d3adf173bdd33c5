// Stand-in for the app-set SDK's id client interface.
package appset;

import com.google.android.gms.tasks.Task;

public interface AppSetIdSource {
    Task getFuture();
}

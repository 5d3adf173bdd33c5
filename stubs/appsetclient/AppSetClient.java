// Stand-in for the app-set SDK's client; the service is not here, so every fetch fails.
package appsetclient;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import gmscore.ApiAvailabilityConfig;

public final class AppSetClient {
    public final Context context;

    public AppSetClient(Context context, ApiAvailabilityConfig config) {
        this.context = context;
    }

    public Task fetch() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}

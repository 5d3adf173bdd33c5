// Stand-in for the ad SDK's GASS client.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class xt extends BaseGmsClient<At> {
    public final int minApkVersion;

    public xt(int minApkVersion, BaseConnectionCallbacks callbacks, BaseOnConnectionFailedListener failedListener, Context context, Looper looper) {
        super(context, looper, 0, callbacks, failedListener, null);
        this.minApkVersion = minApkVersion;
    }

    public void connect() {
        checkAvailabilityAndConnect();
    }

    public Object t() throws DeadObjectException {
        return getService();
    }

    @Override
    public int getMinApkVersion() {
        return minApkVersion;
    }

    @Override
    protected At createServiceInterface(IBinder binder) {
        return new At(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return At.class.getName();
    }

    @Override
    protected String getStartServiceAction() {
        return At.class.getName();
    }
}

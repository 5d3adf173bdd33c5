// Stand-in for the ad SDK's GASS service proxy.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class At implements IInterface {
    public final IBinder binder;

    public At(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public Parcel U() {
        // No interface token is written, unlike the SDK proxy's parcels.
        return Parcel.obtain();
    }

    public Parcel V(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        binder.transact(code, data, reply, 0);
        data.recycle();
        return reply;
    }
}

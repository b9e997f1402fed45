/*
 * Receiving side of the activity callback: a Binder that unpacks incoming transaction 1 into an
 * onActivityEvent call, which a subclass implements. asInterface turns a received IBinder into a
 * usable callback object.
 */
package com.unionpay.tsmservice.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TsmActivityCallbackStub extends Binder implements TsmActivityCallback {
    public TsmActivityCallbackStub() {
        // Attaching under the descriptor lets queryLocalInterface hand this object back to callers
        // in the same process, so their calls are direct and skip parceling.
        attachInterface(this, "com.unionpay.tsmservice.mi.ITsmActivityCallback");
    }

    public static TsmActivityCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.unionpay.tsmservice.mi.ITsmActivityCallback");
        // A binder from another process has no local interface attached, so it is wrapped in a
        // TsmActivityCallbackProxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof TsmActivityCallback)) ? new TsmActivityCallbackProxy(iBinder) : (TsmActivityCallback) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmActivityCallback");
                // Arguments are read in the order the caller wrote them: two strings, the int
                // code, then an int flag where 0 means no Bundle follows.
                onActivityEvent(data.readString(), data.readString(), data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.unionpay.tsmservice.mi.ITsmActivityCallback");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}

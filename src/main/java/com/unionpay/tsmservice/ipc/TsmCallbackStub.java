/*
 * Receiving side of the general callback: a Binder whose onTransact maps code 1 to onResult and
 * code 2 to onEvent, both implemented by a subclass. asInterface converts a received IBinder into
 * a callback object.
 */
package com.unionpay.tsmservice.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TsmCallbackStub extends Binder implements TsmCallback {
    public TsmCallbackStub() {
        attachInterface(this, "com.unionpay.tsmservice.mi.ITsmCallback");
    }

    public static TsmCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.unionpay.tsmservice.mi.ITsmCallback");
        // Within the same process the attached object itself is returned; otherwise calls go
        // through a TsmCallbackProxy built around the binder.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof TsmCallback)) ? new TsmCallbackProxy(iBinder) : (TsmCallback) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmCallback");
                // A leading int of 0 means the caller sent no Bundle, so onResult gets null.
                onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmCallback");
                onEvent(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.unionpay.tsmservice.mi.ITsmCallback");
                return true;
            // Other codes get Binder's default handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}

// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): the client side of TsmCallback, writing
// each call in the order TsmCallbackStub reads it.
package com.unionpay.tsmservice.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Forwards callbacks over a binder: onResult is transaction 1, a 1 or 0 flag then the optional
 * bundle; onEvent is transaction 2, carrying the type and message strings.
 */
class TsmCallbackProxy implements TsmCallback {

    private static final String DESCRIPTOR = "com.unionpay.tsmservice.mi.ITsmCallback";

    private final IBinder remote;

    TsmCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onResult(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onEvent(String type, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(type);
            data.writeString(message);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

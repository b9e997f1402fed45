// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): the client side of TsmActivityCallback,
// writing each call in the order TsmActivityCallbackStub reads it.
package com.unionpay.tsmservice.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends onActivityEvent over a binder as transaction 1: the interface token, type, message and
 * code, then a 1 or 0 flag ahead of the optional extras bundle.
 */
class TsmActivityCallbackProxy implements TsmActivityCallback {

    private static final String DESCRIPTOR = "com.unionpay.tsmservice.mi.ITsmActivityCallback";

    private final IBinder remote;

    TsmActivityCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onActivityEvent(String type, String message, int code, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(type);
            data.writeString(message);
            data.writeInt(code);
            if (extras != null) {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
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
}

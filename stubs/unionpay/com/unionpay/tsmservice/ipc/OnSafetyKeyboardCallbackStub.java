// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): turns a binder back into the
// safety-keyboard callback: the local object when it lives in this process, else a plain wrapper.
package com.unionpay.tsmservice.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class OnSafetyKeyboardCallbackStub {

    static final String DESCRIPTOR = "com.unionpay.tsmservice.mi.OnSafetyKeyboardCallback";

    public static OnSafetyKeyboardCallback asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof OnSafetyKeyboardCallback) {
            return (OnSafetyKeyboardCallback) local;
        }
        return new OnSafetyKeyboardCallback() {
            @Override
            public IBinder asBinder() {
                return iBinder;
            }
        };
    }
}

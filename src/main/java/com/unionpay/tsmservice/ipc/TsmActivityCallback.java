/*
 * Binder callback interface that delivers an activity event: a type, message, integer code and
 * optional Bundle.
 */
package com.unionpay.tsmservice.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface TsmActivityCallback extends IInterface {
    void onActivityEvent(String type, String message, int code, Bundle extras) throws RemoteException;
}

/*
 * Binder callback interface through which a service sends a client string events and a Bundle
 * result.
 */
package com.unionpay.tsmservice.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface TsmCallback extends IInterface {
    void onEvent(String type, String message) throws RemoteException;

    void onResult(Bundle bundle) throws RemoteException;
}

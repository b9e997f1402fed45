/*
 * Binder interface of a service that manages applets: registering, downloading, installing,
 * personalizing, opening, locking, updating, resetting and removing them, plus queries and command
 * execution. Every method returns an int. Ten of the methods also take a TsmCallback for events
 * and a Bundle result, while executeWithCallback takes a keyboard callback and an activity
 * callback instead.
 */
package com.unionpay.tsmservice.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.unionpay.tsmservice.mi.params.AppletCloseRequest;
import com.unionpay.tsmservice.mi.params.AppletCommand;
import com.unionpay.tsmservice.mi.params.AppletDeleteRequest;
import com.unionpay.tsmservice.mi.params.AppletDownloadRequest;
import com.unionpay.tsmservice.mi.params.AppletInstallRequest;
import com.unionpay.tsmservice.mi.params.AppletLockRequest;
import com.unionpay.tsmservice.mi.params.AppletOpenRequest;
import com.unionpay.tsmservice.mi.params.AppletPersonalizeRequest;
import com.unionpay.tsmservice.mi.params.AppletQueryRequest;
import com.unionpay.tsmservice.mi.params.AppletRegisterRequest;
import com.unionpay.tsmservice.mi.params.AppletResetRequest;
import com.unionpay.tsmservice.mi.params.AppletStatusRequest;
import com.unionpay.tsmservice.mi.params.AppletUnregisterRequest;
import com.unionpay.tsmservice.mi.params.AppletUpdateRequest;

public interface TsmService extends IInterface {
    int changeAppletStatus(AppletStatusRequest appletStatusRequest, TsmCallback tsmCallback) throws RemoteException;

    int closeApplet(AppletCloseRequest appletCloseRequest) throws RemoteException;

    int deleteApplet(AppletDeleteRequest appletDeleteRequest, TsmCallback tsmCallback) throws RemoteException;

    int downloadApplet(AppletDownloadRequest appletDownloadRequest, TsmCallback tsmCallback) throws RemoteException;

    int executeCommand(AppletCommand appletCommand) throws RemoteException;

    /**
     * executeWithCallback takes an extra int option plus two callbacks, either of which arrives as
     * null when the caller sends no binder for it.
     */
    int executeWithCallback(AppletCommand appletCommand, int i, OnSafetyKeyboardCallback onSafetyKeyboardCallback, TsmActivityCallback tsmActivityCallback) throws RemoteException;

    int getVersion() throws RemoteException;

    int installApplet(AppletInstallRequest appletInstallRequest, TsmCallback tsmCallback) throws RemoteException;

    int lockApplet(AppletLockRequest appletLockRequest, TsmCallback tsmCallback) throws RemoteException;

    int openApplet(AppletOpenRequest appletOpenRequest, TsmCallback tsmCallback) throws RemoteException;

    int personalizeApplet(AppletPersonalizeRequest appletPersonalizeRequest, TsmCallback tsmCallback) throws RemoteException;

    int queryApplet(AppletQueryRequest appletQueryRequest, int i) throws RemoteException;

    /**
     * Over the binder, results acts as an out parameter: only its length is sent, and the array
     * the service fills is written back to the caller.
     */
    int queryByName(String name, String[] results) throws RemoteException;

    /**
     * queryItems fills results the same way as queryByName.
     */
    int queryItems(int i, String[] results) throws RemoteException;

    int queryState(int i) throws RemoteException;

    int registerApplet(AppletRegisterRequest appletRegisterRequest, TsmCallback tsmCallback) throws RemoteException;

    int resetApplet(AppletResetRequest appletResetRequest) throws RemoteException;

    int unregisterApplet(AppletUnregisterRequest appletUnregisterRequest, TsmCallback tsmCallback) throws RemoteException;

    int updateApplet(AppletUpdateRequest appletUpdateRequest, TsmCallback tsmCallback) throws RemoteException;
}

/*
 * Server-side dispatcher for the applet service: a Binder subclass that turns each incoming
 * transaction code from 1 to 19 into one TsmService method call, implemented by a subclass. Each
 * case checks the interface token, unmarshals arguments in the exact order the caller wrote them,
 * invokes the method, then writes a no-exception marker followed by the int result, and for the
 * two array queries the filled string array too. Callback binders sent with requests are converted
 * through the callback stubs' asInterface, so a callback in the same process is called directly.
 */
package com.unionpay.tsmservice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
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

public abstract class TsmServiceStub extends Binder implements TsmService {
    /**
     * Returns null for a null binder, the local TsmService if one is attached to the binder under
     * the service descriptor, and otherwise a TsmServiceProxy wrapping the binder.
     */
    public static TsmService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.unionpay.tsmservice.mi.ITsmService");
        // The instanceof check also sends an attached object of some other type to the proxy
        // instead of failing the cast.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof TsmService)) ? new TsmServiceProxy(iBinder) : (TsmService) queryLocalInterface;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code numbers form the wire contract: a client must send, for example, code 9 to reach
        // getVersion and code 17 for deleteApplet, so renumbering a case breaks existing callers.
        switch (code) {
            case 1:
                int registerApplet;
                // enforceInterface reads the token the caller wrote first and throws a
                // SecurityException if it differs from this descriptor, so a mismatched client
                // fails before any argument is read.
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                // Parcelable arguments are preceded by a presence flag: 0 yields a null request,
                // any other value means the request's own fields follow and are read by its
                // CREATOR.
                AppletRegisterRequest registerRequest = data.readInt() != 0 ? AppletRegisterRequest.CREATOR.createFromParcel(data) : null;
                // The callback arrives as a strong binder after the request; a null binder becomes
                // a null callback, which registerApplet then receives.
                TsmCallback registerCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                registerApplet = registerApplet(registerRequest, registerCallback);
                // Writing the no-exception marker before the result matches the standard AIDL
                // reply layout, where the caller checks for an exception first and then reads the
                // int.
                reply.writeNoException();
                reply.writeInt(registerApplet);
                return true;
            case 2:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                // queryItems gets an int argument and then the length of the results array the
                // caller expects back.
                int itemQuery = data.readInt();
                int itemsLength = data.readInt();
                // Only the length crosses the binder, not contents: a length of 3 gives new
                // String[3] holding nulls for queryItems to fill, while a negative length, the
                // marker for a null array, gives null.
                String[] items = itemsLength >= 0 ? new String[itemsLength] : null;
                int queryItems = queryItems(itemQuery, items);
                reply.writeNoException();
                reply.writeInt(queryItems);
                // The array is written after the int result, so it travels back as an out
                // parameter; a null array is written as length -1.
                reply.writeStringArray(items);
                return true;
            case 3:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                String queryName = data.readString();
                int namedLength = data.readInt();
                // queryByName uses the same out-array pattern as case 2, with a name string read
                // before the length.
                String[] namedResults = namedLength >= 0 ? new String[namedLength] : null;
                int queryByName = queryByName(queryName, namedResults);
                reply.writeNoException();
                reply.writeInt(queryByName);
                reply.writeStringArray(namedResults);
                return true;
            case 4:
                int installApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletInstallRequest installRequest = data.readInt() != 0 ? AppletInstallRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback installCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                installApplet = installApplet(installRequest, installCallback);
                reply.writeNoException();
                reply.writeInt(installApplet);
                return true;
            case 5:
                int executeWithCallback;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                // executeWithCallback reads four values in a fixed order: the optional command, an
                // int option, then the keyboard and activity callback binders.
                AppletCommand command = data.readInt() != 0 ? AppletCommand.CREATOR.createFromParcel(data) : null;
                int commandOption = data.readInt();
                // Each binder is converted by its own stub's asInterface, so either callback may
                // be null, a local object or a proxy.
                OnSafetyKeyboardCallback keyboardCallback = OnSafetyKeyboardCallbackStub.asInterface(data.readStrongBinder());
                TsmActivityCallback activityCallback = TsmActivityCallbackStub.asInterface(data.readStrongBinder());
                executeWithCallback = executeWithCallback(command, commandOption, keyboardCallback, activityCallback);
                reply.writeNoException();
                reply.writeInt(executeWithCallback);
                return true;
            case 6:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                // executeCommand takes only an optional command, read inline with the same
                // presence flag, and no callback.
                int executeCommand = executeCommand(data.readInt() != 0 ? AppletCommand.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(executeCommand);
                return true;
            case 7:
                int updateApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletUpdateRequest updateRequest = data.readInt() != 0 ? AppletUpdateRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback updateCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                updateApplet = updateApplet(updateRequest, updateCallback);
                reply.writeNoException();
                reply.writeInt(updateApplet);
                return true;
            case 8:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                int queryState = queryState(data.readInt());
                reply.writeNoException();
                reply.writeInt(queryState);
                return true;
            case 9:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                // getVersion reads no arguments; the reply carries just the marker and the version
                // int.
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            case 10:
                int queryApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletQueryRequest queryRequest = data.readInt() != 0 ? AppletQueryRequest.CREATOR.createFromParcel(data) : null;
                // queryApplet receives an optional request followed by an int option and no
                // callback, so its reply holds only the returned int.
                int queryOption = data.readInt();
                queryApplet = queryApplet(queryRequest, queryOption);
                reply.writeNoException();
                reply.writeInt(queryApplet);
                return true;
            case 11:
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                // resetApplet, like closeApplet in case 18, takes only its optional request, with
                // no callback binder after it.
                int resetApplet = resetApplet(data.readInt() != 0 ? AppletResetRequest.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(resetApplet);
                return true;
            case 12:
                int openApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                // Cases 12 through 17 and 19 share one layout: presence flag, request, callback
                // binder, then the int result.
                AppletOpenRequest openRequest = data.readInt() != 0 ? AppletOpenRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback openCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                openApplet = openApplet(openRequest, openCallback);
                reply.writeNoException();
                reply.writeInt(openApplet);
                return true;
            case 13:
                int lockApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletLockRequest lockRequest = data.readInt() != 0 ? AppletLockRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback lockCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                lockApplet = lockApplet(lockRequest, lockCallback);
                reply.writeNoException();
                reply.writeInt(lockApplet);
                return true;
            case 14:
                int changeAppletStatus;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletStatusRequest statusRequest = data.readInt() != 0 ? AppletStatusRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback statusCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                changeAppletStatus = changeAppletStatus(statusRequest, statusCallback);
                reply.writeNoException();
                reply.writeInt(changeAppletStatus);
                return true;
            case 15:
                int personalizeApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletPersonalizeRequest personalizeRequest = data.readInt() != 0 ? AppletPersonalizeRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback personalizeCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                personalizeApplet = personalizeApplet(personalizeRequest, personalizeCallback);
                reply.writeNoException();
                reply.writeInt(personalizeApplet);
                return true;
            case 16:
                int unregisterApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletUnregisterRequest unregisterRequest = data.readInt() != 0 ? AppletUnregisterRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback unregisterCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                unregisterApplet = unregisterApplet(unregisterRequest, unregisterCallback);
                reply.writeNoException();
                reply.writeInt(unregisterApplet);
                return true;
            case 17:
                int deleteApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletDeleteRequest deleteRequest = data.readInt() != 0 ? AppletDeleteRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback deleteCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                deleteApplet = deleteApplet(deleteRequest, deleteCallback);
                reply.writeNoException();
                reply.writeInt(deleteApplet);
                return true;
            case 18:
                int closeApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletCloseRequest closeRequest = data.readInt() != 0 ? AppletCloseRequest.CREATOR.createFromParcel(data) : null;
                closeApplet = closeApplet(closeRequest);
                reply.writeNoException();
                reply.writeInt(closeApplet);
                return true;
            case 19:
                int downloadApplet;
                data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                AppletDownloadRequest downloadRequest = data.readInt() != 0 ? AppletDownloadRequest.CREATOR.createFromParcel(data) : null;
                TsmCallback downloadCallback = TsmCallbackStub.asInterface(data.readStrongBinder());
                downloadApplet = downloadApplet(downloadRequest, downloadCallback);
                reply.writeNoException();
                reply.writeInt(downloadApplet);
                return true;
            // INTERFACE_TRANSACTION lets a client ask the binder for its descriptor; the reply
            // holds just that string, with no exception marker.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.unionpay.tsmservice.mi.ITsmService");
                return true;
            default:
                // Any other code goes to Binder's default handling, which covers the remaining
                // system transactions and reports false for unknown codes.
                return super.onTransact(code, data, reply, flags);
        }
    }
}

// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): the client side of
// TsmService, writing each call under the transaction code and in the order TsmServiceStub reads it.
package com.unionpay.tsmservice.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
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

/**
 * Client side of a TSM service binder: each service method picks a transaction code from 1 to 19
 * and a Writer that lays out its arguments after the interface token, and call sends it and reads
 * back an int result. Request parcels go as a 1 or 0 presence flag followed by the parcel, and
 * callbacks go as strong binders or null.
 */
class TsmServiceProxy implements TsmService {

    private static final String DESCRIPTOR = "com.unionpay.tsmservice.mi.ITsmService";

    private final IBinder remote;

    TsmServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** What a call writes after the interface token. */
    private interface Writer {
        void write(Parcel data);
    }

    private int call(int code, Writer writer) throws RemoteException {
        return call(code, writer, null);
    }

    /** Sends one call and answers its int result; results, when given, is filled from the reply. */
    private int call(int code, Writer writer, String[] results) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writer.write(data);
            remote.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote, before the int result is
            // read.
            reply.readException();
            int result = reply.readInt();
            if (results != null) {
                reply.readStringArray(results);
            }
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void writeRequest(Parcel data, Parcelable request) {
        if (request != null) {
            data.writeInt(1);
            request.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    private static void writeBinder(Parcel data, IInterface callback) {
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
    }

    private int requestWithCallback(int code, final Parcelable request, final TsmCallback callback)
            throws RemoteException {
        return call(code, new Writer() {
            @Override
            public void write(Parcel data) {
                writeRequest(data, request);
                writeBinder(data, callback);
            }
        });
    }

    private int requestOnly(int code, final Parcelable request) throws RemoteException {
        return call(code, new Writer() {
            @Override
            public void write(Parcel data) {
                writeRequest(data, request);
            }
        });
    }

    @Override
    public int registerApplet(AppletRegisterRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(1, request, callback);
    }

    @Override
    public int queryItems(final int i, final String[] results) throws RemoteException {
        return call(2, new Writer() {
            @Override
            public void write(Parcel data) {
                data.writeInt(i);
                // A null results array is sent as length -1, and call then reads no strings back.
                data.writeInt(results != null ? results.length : -1);
            }
        }, results);
    }

    @Override
    public int queryByName(final String name, final String[] results) throws RemoteException {
        return call(3, new Writer() {
            @Override
            public void write(Parcel data) {
                data.writeString(name);
                data.writeInt(results != null ? results.length : -1);
            }
        }, results);
    }

    @Override
    public int installApplet(AppletInstallRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(4, request, callback);
    }

    @Override
    public int executeWithCallback(final AppletCommand command, final int i,
                                   final OnSafetyKeyboardCallback keyboardCallback,
                                   final TsmActivityCallback activityCallback) throws RemoteException {
        return call(5, new Writer() {
            @Override
            public void write(Parcel data) {
                writeRequest(data, command);
                data.writeInt(i);
                writeBinder(data, keyboardCallback);
                writeBinder(data, activityCallback);
            }
        });
    }

    @Override
    public int executeCommand(AppletCommand command) throws RemoteException {
        return requestOnly(6, command);
    }

    @Override
    public int updateApplet(AppletUpdateRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(7, request, callback);
    }

    @Override
    public int queryState(final int i) throws RemoteException {
        return call(8, new Writer() {
            @Override
            public void write(Parcel data) {
                data.writeInt(i);
            }
        });
    }

    @Override
    public int getVersion() throws RemoteException {
        return call(9, new Writer() {
            @Override
            public void write(Parcel data) {
            }
        });
    }

    @Override
    public int queryApplet(final AppletQueryRequest request, final int i) throws RemoteException {
        return call(10, new Writer() {
            @Override
            public void write(Parcel data) {
                writeRequest(data, request);
                data.writeInt(i);
            }
        });
    }

    @Override
    public int resetApplet(AppletResetRequest request) throws RemoteException {
        return requestOnly(11, request);
    }

    @Override
    public int openApplet(AppletOpenRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(12, request, callback);
    }

    @Override
    public int lockApplet(AppletLockRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(13, request, callback);
    }

    @Override
    public int changeAppletStatus(AppletStatusRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(14, request, callback);
    }

    @Override
    public int personalizeApplet(AppletPersonalizeRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(15, request, callback);
    }

    @Override
    public int unregisterApplet(AppletUnregisterRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(16, request, callback);
    }

    @Override
    public int deleteApplet(AppletDeleteRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(17, request, callback);
    }

    @Override
    public int closeApplet(AppletCloseRequest request) throws RemoteException {
        return requestOnly(18, request);
    }

    @Override
    public int downloadApplet(AppletDownloadRequest request, TsmCallback callback) throws RemoteException {
        return requestWithCallback(19, request, callback);
    }
}

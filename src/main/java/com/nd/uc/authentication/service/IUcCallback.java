package com.nd.uc.authentication.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Told by the UC service of another process how a token refresh or time update ended. */
public interface IUcCallback extends IInterface {
    void onError() throws RemoteException;

    void onSuccess() throws RemoteException;

    /** The callback's local side, handed to the service. */
    abstract class Stub extends Binder implements IUcCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

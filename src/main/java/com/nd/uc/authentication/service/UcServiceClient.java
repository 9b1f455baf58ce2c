package com.nd.uc.authentication.service;

import android.content.Context;
import android.os.RemoteException;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.authentication.CurrentUser;

/**
 * How a process other than the app's main one reaches the signed-in user: through the UC service of
 * the main process. This app declares no such service and runs in one process, so a binding stays
 * empty: there is no user to read, and refresh and time requests report an error.
 */
public final class UcServiceClient {
    private static final String TAG = "UcServiceClient";

    private UcServiceClient() {
    }

    /** A binding to the UC service, released with unbindFromService. */
    public static final class ServiceToken {
        final Context mContext;

        ServiceToken(Context context) {
            mContext = context;
        }
    }

    public static ServiceToken bindToService(Context context) {
        Logger.w(TAG, "no UC service to bind to in this app");
        return new ServiceToken(context);
    }

    public static void unbindFromService(ServiceToken token) {
    }

    public static CurrentUser getCurrentUser() {
        return null;
    }

    public static void refreshToken(IUcCallback callback) {
        fail(callback);
    }

    public static void updateServerTime(IUcCallback callback) {
        fail(callback);
    }

    private static void fail(IUcCallback callback) {
        try {
            callback.onError();
        } catch (RemoteException e) {
            Logger.w(TAG, e.getMessage());
        }
    }
}

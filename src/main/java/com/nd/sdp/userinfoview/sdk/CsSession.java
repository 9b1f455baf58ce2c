/*
 * Supplies the cs service session key behind ICsSession; instances are built only by the nested
 * Dagger module, and each constructor takes the app Context and logger from the SDK component. The
 * private helpers fetch a session through CsSessionDao, store it in the Const.SP_FILE preferences
 * under Const.SP_SESSION, and read it back from there.
 */
package com.nd.sdp.userinfoview.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.dao.CsSessionDao;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 获取cs服务会话的sessionkey。
 */
public class CsSession implements ICsSession {
    private static final String TAG = "CsSession";

    @AppContext
    @Inject
    Context mContext;
    @Inject
    ILog mILog;

    private CsSession() {
        // Injection runs first because mContext and mILog stay null until the SDK component fills
        // them.
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @WorkerThread
    @Override
    public String get(boolean onNewThread) {
        return "";
    }

    /**
     * synchronized keeps concurrent fetches on this instance from interleaving. A DaoException is
     * logged and rethrown as the unchecked UIVException, and the session is stored before it is
     * returned.
     */
    private synchronized String getSessionViaNet() {
        CsSessionDao dao = new CsSessionDao();

        try {
            String session = dao.get(null).getSession();
            saveSession(session);
            return session;
        } catch (DaoException e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
            throw new UIVException(e);
        }
    }

    @NonNull
    private String getSessionViaSp() {
        SharedPreferences sp = mContext.getSharedPreferences(Const.SP_FILE, Context.MODE_PRIVATE);
        return sp.getString(Const.SP_SESSION, "");
    }

    private void saveSession(String session) {

        SharedPreferences sp = mContext.getSharedPreferences(Const.SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Const.SP_SESSION, session);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process already sees the new session.
        editor.apply();
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        public ICsSession session() {
            return new CsSession();
        }
    }

}

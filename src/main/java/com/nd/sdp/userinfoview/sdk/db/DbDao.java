/*
 * Gives callers a blocking query and a fire-and-forget update over the user info cache, while all
 * database work runs on one dedicated HandlerThread through DbHandler. Each call packs its
 * arguments into a PayLoad message, and query also hands over a count-down action and waits on a
 * latch for it. Because the provision is Singleton-scoped, there is one DbDao, and so one database
 * thread, per component.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import dagger.Provides;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import rx.functions.Action0;

public final class DbDao implements IDbDao {
    private final DbHandler mDbHandler;

    @dagger.Module
    public static class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IDbDao dbDao() {
            return new DbDao();
        }
    }

    private DbDao() {
        // The thread must be started before its looper is read, since getLooper returns null for a
        // thread that is not alive.
        HandlerThread handlerThread = new HandlerThread("user-info-view-db-thread");
        handlerThread.start();
        mDbHandler = new DbHandler(handlerThread.getLooper());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public List<DBUserInfo> query(String component, long uid, long invalidTimeStamp,
                                  Map<String, String> extraParams)
            throws InterruptedException {
        // The action counts the latch down when the db thread reports the result. The await
        // returns after that or after 100 ms, and the payload's list is returned in both cases; an
        // interrupt while waiting propagates as InterruptedException.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Action0 action0 = new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                countDownLatch.countDown();
            }
        };
        Message message = mDbHandler.obtainMessage(R.id.uivs_query);
        PayLoad payLoad = new PayLoad(null, component, uid, invalidTimeStamp, extraParams,
                action0);
        message.obj = payLoad;
        mDbHandler.sendMessage(message);
        // Wait briefly for the db thread to fill the payload
        countDownLatch.await(100, TimeUnit.MILLISECONDS);
        return payLoad.getDBUserInfos();
    }

    @Override
    public void update(List<DBUserInfo> dbUserInfos) {
        Message message = mDbHandler.obtainMessage(R.id.uivs_update);
        // Uid and timestamp are -1 and there is no listener, since the update path only reads the
        // list.
        message.obj = new PayLoad(dbUserInfos, null, -1, -1, null, null);
        mDbHandler.sendMessage(message);
    }
}

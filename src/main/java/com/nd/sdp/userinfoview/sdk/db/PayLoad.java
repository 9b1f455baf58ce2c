/*
 * Holds the inputs of one user-info query (component, uid, invalid time, extra parameters)
 * together with the DBUserInfo list that belongs to them. Whatever produces query results is
 * handed getListAction1(); calling that action stores the delivered list here and then runs the
 * optional query callback, so the callback and any later caller read the new list through
 * getDBUserInfos(). Only the list can change after construction.
 */
package com.nd.sdp.userinfoview.sdk.db;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * @hide
 */
final class PayLoad {

    private final String mComponent;
    private final long mUid;
    private final long mInvalidTime;
    private final Action0 mQueryCallback;
    private final Map<String, String> mExtraParams;

    /**
     * Not final because the action from getListAction1 replaces it, so it holds the constructor's
     * list until a result is delivered.
     */
    private List<DBUserInfo> mDBUserInfos;

    PayLoad(List<DBUserInfo> dbUserInfos, String component, long uid, long invalidTime, Map<String, String> extraParams, Action0 queryCallback) {
        mDBUserInfos = dbUserInfos;
        mComponent = component;
        mUid = uid;
        mInvalidTime = invalidTime;
        mExtraParams = extraParams;
        mQueryCallback = queryCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String getComponent() {
        return mComponent;
    }

    List<DBUserInfo> getDBUserInfos() {
        return mDBUserInfos;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    long getInvalidTime() {
        return mInvalidTime;
    }

    private final Action1<List<DBUserInfo>> mListAction1 = new Action1<List<DBUserInfo>>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(List<DBUserInfo> dbUserInfoList) {
            // Stored before the callback runs, so the callback already sees the delivered list.
            mDBUserInfos = dbUserInfoList;
            // A null callback is allowed; the list is then only stored.
            if (mQueryCallback != null) {
                mQueryCallback.call();
            }
        }
    };

    Action1<List<DBUserInfo>> getListAction1() {
        return mListAction1;
    }

    long getUid() {
        return mUid;
    }
}

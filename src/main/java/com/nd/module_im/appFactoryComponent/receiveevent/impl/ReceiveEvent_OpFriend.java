package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.MyFriends;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Received event "im_event_operate_friend_request" (another user's home page raises it): operate 0 asks
 * whether "uid" is a friend, 1 adds, 2 removes the friend. The answer goes back as the event
 * "im_event_operate_friend_request_result" with operate and result (1 a friend or done, 0 not). The work runs off the
 * calling (page's) thread.
 */
public class ReceiveEvent_OpFriend extends ReceiveEventHandler {
    private static final int OPERATE_QUERY = 0;
    private static final int OPERATE_ADD = 1;
    private static final int OPERATE_REMOVE = 2;

    public ReceiveEvent_OpFriend() {
        super("im_event_operate_friend_request", "imOpFriend", false);
    }

    @Override
    public MapScriptable onRecieveEvent(final Context context, final MapScriptable params) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                try {
                    handle(context, params);
                } finally {
                    worker.unsubscribe();
                }
            }
        });
        return null;
    }

    private void handle(Context context, MapScriptable params) {
        if (params == null || params.get("uid") == null || !(params.get("operate") instanceof Integer)) {
            return;
        }
        String uid = String.valueOf(params.get("uid"));
        int operate = (Integer) params.get("operate");
        MyFriends friends = _IMManager.instance.getMyFriends();
        boolean done = false;
        try {
            if (operate == OPERATE_QUERY) {
                done = friends.isMyFriend(uid);
            } else if (operate == OPERATE_ADD) {
                FriendRequest request = new FriendRequest();
                request.target = uid;
                done = friends.addFriend(request);
            } else if (operate == OPERATE_REMOVE) {
                done = friends.removeFriend(uid);
            } else {
                return;
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }
        MapScriptable result = new MapScriptable();
        result.put("operate", operate);
        result.put("result", done ? 1 : 0);
        AppFactory.instance().triggerEvent(context, "im_event_operate_friend_request_result", result);
    }
}

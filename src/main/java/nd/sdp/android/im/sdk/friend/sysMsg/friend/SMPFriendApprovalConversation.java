/*
 * Handles the approval notification. It asks for the message to be stored and works out which
 * party is the other user. It first parses friend_receiver, and switches to friend_sender when the
 * receiver is the current user. It then passes the chosen Friend to observers on the main thread.
 * Any parse error or missing user id is caught and logged, and no notification is sent.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 好友审批通过系统消息处理类
 */
public class SMPFriendApprovalConversation extends BaseSMPFriend {
    public static final String Command = "FRD_APPROVAL";

    public SMPFriendApprovalConversation(Context context, SystemMessageImpl sysMsg) {
        super(context, sysMsg);
    }

    /**
     * 是否存储系统消息到本地数据库
     *
     * @return 是否存储系统消息的boolen值
     */
    @Override
    public boolean needStore() {
        return true;
    }

    /**
     * 该方法主要用于处理系统消息的自身逻辑，数据存储、新建会话等处理共性的由父类完成，本方法只管各自处理自己独有的业务逻辑
     */
    @Override
    public void procSelfBusiness() {
        // The receiver side is parsed first; whether it is used depends on who the current user
        // is.
        String theFriend = mMessageObject.optString("friend_receiver");// 通过人
        if (theFriend != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                Friend friend = objectMapper.readValue(theFriend, Friend.class);
                // When the current user is the receiver, the other side is the sender, so the
                // sender is parsed instead. For example, receiver userId "u1" with current uri
                // "u1" notifies with the friend_sender object, while receiver "u2" notifies with
                // the receiver itself. A null userId throws here, is caught below, and nothing is
                // notified.
                if (friend.getUserId().equals(IMSDKGlobalVariable.getCurrentUri())) {
                    theFriend = mMessageObject.optString("friend_sender");// 独立人
                    // With no sender object, processing stops here and no observer is told.
                    if (theFriend == null) {
                        return;
                    }
                    friend = objectMapper.readValue(theFriend, Friend.class);
                }
                handleApprovalConversation(friend);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理审批通过，通知器观察者
     *
     * @param friend 好友
     */
    private void handleApprovalConversation(Friend friend) {
        if (friend != null) {
            // The map is an identity step. The chain only moves delivery so that notifyObservers
            // runs on the main thread with the chosen Friend.
            Observable.just(friend)
                    .map(new Func1<Friend, Friend>() {
                        @Override
                        public Friend call(Friend friend) {
                            return friend;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Friend>() {
                        @Override
                        public void call(Friend friend) {
                            notifyObservers(friend);
                        }
                    }, mOnError);
        }
    }
}

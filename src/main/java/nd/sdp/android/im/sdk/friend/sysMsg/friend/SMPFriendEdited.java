/*
 * Handles the friend-edit notification. It parses the friend JSON string with Jackson and updates
 * the stored friend through BaseSMPFriend on an IO thread. Observers then receive, on the main
 * thread, the Friend object that the update returned. A malformed payload is logged and nothing is
 * updated.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 好友编辑系统消息处理类
 */
public class SMPFriendEdited extends BaseSMPFriend {
	public static final String Command = "NTF_FRD_EDIT";

	public SMPFriendEdited(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
	}

	/**
	 * 该方法主要用于处理系统消息的自身逻辑，数据存储、新建会话等处理共性的由父类完成，本方法只管各自处理自己独有的业务逻辑
	 */
	@Override
	public void procSelfBusiness() {
		String friendObject = mMessageObject.optString("friend");
		if (friendObject != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				// The friend field holds JSON text. A parse failure is caught below, so no update
				// or notification happens.
				Friend theFriend = objectMapper.readValue(friendObject,
						Friend.class);
				updateFriend(theFriend);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * 更新朋友信息(数据库)并通知观察者
     *
     * @param theFriend 需要更新的好友对象
     */
    private void updateFriend(final Friend theFriend) {
        // map replaces the parsed Friend with whatever BaseSMPFriend.updateFriend returns.
        // Observers therefore get that returned object, not the input. The update runs on the IO
        // scheduler and the callback runs on the main thread, and errors go to mOnError.
        Observable.just(theFriend)
                .map(new Func1<Friend, Friend>() {
                    @Override
                    public Friend call(Friend friend) {
                        return BaseSMPFriend.updateFriend(friend);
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

/*
 * Handles the friend-accepted notification. It asks for the message to be stored, then parses the
 * friend JSON string with Jackson into a Friend. It passes that Friend unchanged to observers on
 * the main thread. This handler makes no database change. A parse failure is logged and no
 * notification is sent.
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
 * 好友通过系统消息处理类
 */
public class SMPFriendAccepted extends BaseSMPFriend {
	public static final String Command = "NTF_FRD_ACCEPT";

	public SMPFriendAccepted(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
	}

	/**
	 * 是否存储系统消息到本地数据库
	 * @return 是否存储系统消息的boolen值
	 */
	@Override
	public boolean needStore() {
		// Returns true unconditionally, so every accept message is flagged for storage whatever
		// its content.
		return true;
	}

	/**
	 * 该方法主要用于处理系统消息的自身逻辑，数据存储、新建会话等处理共性的由父类完成，本方法只管各自处理自己独有的业务逻辑
	 */
	@Override
	public void procSelfBusiness() {

		String friendObject = mMessageObject.optString("friend");// 被请求人
		if (friendObject != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				// The friend field holds JSON text, so Jackson turns it into a Friend. Any failure
				// is caught below and ends processing silently.
				Friend friend = objectMapper.readValue(friendObject,
						Friend.class);
				notifyFriendAccepted(friend);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

    /**
     * 通知好友通过事件给观察者
     *
     * @param friend 好友对象
     */
    private void notifyFriendAccepted(Friend friend) {
        // A null Friend sends no notification.
        if (friend != null) {
            // The identity map changes nothing. The chain only switches threads: emission happens
            // on the IO scheduler, and observeOn makes notifyObservers run on the Android main
            // thread with the parsed Friend.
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

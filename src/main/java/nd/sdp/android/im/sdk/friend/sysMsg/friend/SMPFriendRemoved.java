/*
 * Handles the friend-removed notification. It reads the friend id from the uri field and skips
 * messages where that field is empty. It removes the friend through BaseSMPFriend on an IO thread.
 * Observers are always given a Friend on the main thread, either the removed record or a new one
 * built from the id.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 好友删除系统消息处理类
 */
public class SMPFriendRemoved extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_DELETE";

	public SMPFriendRemoved(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
	}

	/**
	 * 该方法主要用于处理系统消息的自身逻辑，数据存储、新建会话等处理共性的由父类完成，本方法只管各自处理自己独有的业务逻辑
	 */
	@Override
	public void procSelfBusiness() {
		String uri = mMessageObject.optString("uri");
		// An empty uri stops processing before any database work or notification.
		if (!TextUtils.isEmpty(uri)) {
			removeFriend(uri);
		}
	}

    /**
     * 移除朋友(更新数据库)
     *
     * @param uri 需要移除的好友Id
     */
    private void removeFriend(String uri) {
        // The removal runs on the IO scheduler, and notifyObservers runs on the main thread. A
        // thrown error skips the notification and goes to mOnError.
        Observable.just(uri)
                .map(new Func1<String, Friend>() {
                    @Override
                    public Friend call(String s) {
                        Friend friend = BaseSMPFriend.removeFriend(s);
                        // When no stored friend came back, a Friend is built from the id alone, so
                        // observers still learn which user was removed. For example, uri "u9" with
                        // no local record yields new Friend("u9").
                        if (friend == null) {
                            friend = new Friend(s);
                        }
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

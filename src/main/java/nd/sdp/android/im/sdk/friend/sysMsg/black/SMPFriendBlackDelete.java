/*
 * Handles the blacklist-remove notification. It takes the user id from the message's uri field and
 * removes it from the blacklist through the base class on an IO thread. Only when that returns
 * true are observers notified on the main thread, with a null argument.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.black;

import android.content.Context;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 黑名单解除系统消息处理类
 */
public class SMPFriendBlackDelete extends BaseSMPFriendBlack {
	/**
	 * This is the key under which the factory maps this handler.
	 */
	public static final String Command = "NTF_BLK_DELETE";

	public SMPFriendBlackDelete(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
	}

	/**
	 * 该方法主要用于处理系统消息的自身逻辑，数据存储、新建会话等处理共性的由父类完成，本方法只管各自处理自己独有的业务逻辑
	 */
	@Override
	public void procSelfBusiness() {
		String userId = mMessageObject.optString("uri");
		removeFromBlacklist(userId);
	}

    /**
     * 将用户从黑名单移除(更新数据库)
     *
     * @param userId 将要移除出黑名单的用户Id
     */
    private void removeFromBlacklist(final String userId) {
        // The database call sits inside filter, so its boolean result decides whether the
        // subscriber runs at all. Because of subscribeOn(io) the removal never runs on the main
        // thread, and observeOn moves the notification back to it.
        Observable.just(userId)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String userId) {
                        return BaseSMPFriendBlack.removeFromBlacklist(userId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        notifyObservers(null);
                    }
                }, mOnError);
    }
}

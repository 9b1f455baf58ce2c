/*
 * Handles the remove-concern notification. It reads the target id from the uri field and skips
 * messages where that field is empty. It deletes the concern through BaseSMPFriendConcern on an IO
 * thread, and after a successful delete it notifies observers on the main thread with a null
 * argument.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;
import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 解除关注系统消息处理类
 */
public class SMPDeleteFriendConcern extends BaseSMPFriendConcern {

	public static final String Command = "NTF_CONCERN_DELETE";

	public SMPDeleteFriendConcern(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
	}

	/**
	 * 该方法主要用于处理系统消息的自身逻辑，数据存储、新建会话等处理共性的由父类完成，本方法只管各自处理自己独有的业务逻辑
	 */
	@Override
	public void procSelfBusiness() {
		String uri = mMessageObject.optString("uri");
		// An empty uri means no database call and no notification.
		if (!TextUtils.isEmpty(uri)) {
			deleteConcern(uri);
		}
	}

    /**
     * 解除关注用户(更新数据库)
     *
     * @param uri 关注用户的Id
     */
    private void deleteConcern(final String uri) {
        Observable.just(uri)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // This reads the captured uri instead of the parameter s. Both hold the
                        // same value, because just emits uri exactly once.
                        return BaseSMPFriendConcern.deleteConcern(uri);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        notifyObservers(null);
                    }
                }, mOnError);
    }
}

/*
 * Handles the add-concern notification. It deserialises the concern JSON string with Jackson into
 * a Concern, sets its shake value to 1 and stores it through BaseSMPFriendConcern on an IO thread.
 * When the store reports success, observers are told on the main thread with no payload. A concern
 * that fails to parse is only logged.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 关注添加处理类
 */
public class SMPAddFriendConcern extends BaseSMPFriendConcern {

	public static final String Command = "NTF_CONCERN_ADD";

	public SMPAddFriendConcern(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
	}

	/**
	 * 该方法主要用于处理系统消息的自身逻辑，数据存储、新建会话等处理共性的由父类完成，本方法只管各自处理自己独有的业务逻辑
	 * 
	 */
	@Override
	public void procSelfBusiness() {
		// The concern field arrives as JSON text, not as a nested object, which is why it goes
		// through ObjectMapper.readValue.
		String concernObject = mMessageObject.optString("concern");// 被关注人
		if (concernObject != null) {
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				Concern concern = objectMapper.readValue(concernObject,
						Concern.class);
				// Every concern received through this message is stored with shake set to 1,
				// whatever value the server sent.
				concern.setShake(1);
				addConcern(concern);
			} catch (Exception e) {
				// A parse failure is only printed, so nothing is stored and observers hear
				// nothing.
				e.printStackTrace();
			}
		}
	}

    /**
     * 关注用户(更新数据库)
     *
     * @param concern 关注对象
     */
    private void addConcern(final Concern concern) {
        // If BaseSMPFriendConcern.addConcern returns false, the filter drops the item and
        // notifyObservers is skipped. Errors thrown on the IO thread are routed to mOnError.
        Observable.just(concern)
                .filter(new Func1<Concern, Boolean>() {
                    @Override
                    public Boolean call(Concern concern) {
                        return BaseSMPFriendConcern.addConcern(concern);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Concern>() {
                    @Override
                    public void call(Concern concern) {
                        notifyObservers(null);
                    }
                }, mOnError);
    }

}

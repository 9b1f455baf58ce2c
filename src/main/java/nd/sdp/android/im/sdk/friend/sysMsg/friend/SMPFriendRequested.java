/*
 * Registered for NTF_FRD_REQUEST, this handler flags each incoming friend request for storage and
 * adds no further logic, since procSelfBusiness is empty.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * 好友请求审批系统消息处理类
 */
public class SMPFriendRequested extends BaseSMPFriend {
    public static final String Command = "NTF_FRD_REQUEST";
    
	public SMPFriendRequested(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
	}
	
	/**
	 * 是否存储系统消息到本地数据库
	 * @return 是否存储系统消息的boolen值
	 */
	@Override
	public boolean needStore() {
		// Returns true unconditionally, so every request message is flagged to be kept.
		return true;
	}
	
	/**
	 * 该方法主要用于处理系统消息的自身逻辑，数据存储、新建会话等处理共性的由父类完成，本方法只管各自处理自己独有的业务逻辑
	 */
	@Override
	public void procSelfBusiness() {
	}

}

/*
 * Processes a group-member-deleted system message. procSelfBusiness reads the group ID and the
 * removed member URIs through SysMsgJsonHelper and hands them to onRemoveGroupMember. That method
 * deletes each member row from the local database on the calling thread. It then emits the URIs on
 * an IO thread and, on the main thread, passes GroupMember.peekMember for each to the
 * member-changed listeners. needStore applies the same operator check as the member-added
 * processor.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *
 * 群成员被删除系统消息处理器
 */
public class SMPGroupMemberDeleted extends BaseSysMsgProcessor{
	public static final String Command = "GRP_MB_DELETED";
	
	/**
	 * 构造函数
	 */
	public SMPGroupMemberDeleted(Context context, SystemMessageImpl msg) {
		super(context, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public boolean needStore() {
		// The operator falls back to info.owner_uri when empty; only the fixed account string
		// compared below suppresses storing.
		String operator = this.mMessageObject.optString("operator");
		//操作者不是后台固定账号时需要存储
		if(TextUtils.isEmpty(operator)
				&& mMessageObject.has("info")){
			operator = 
				mMessageObject.optJSONObject("info")
				.optString("owner_uri");
		}
		return TextUtils.isEmpty(operator)  || !operator.equals("281474976720001");
	}
	
	public void onRemoveGroupMember(final long gid, final List<String> uids) {
		//将本地数据库的群成员信息删除
		GroupOperator operator = GroupFactory.getGroupOperator(
				IMSDKGlobalVariable.getContext(),
				IMSDKGlobalVariable.getCurrentUri());
		final List<String> members = new ArrayList<String>();
		for(String uri : uids){
			// A DbException for one URI is printed and the loop goes on to the next; that URI is
			// still included in the notifications.
			try {
				operator.dbDeleteGroupMember(gid, uri);
			} catch (DbException e) {
				e.printStackTrace();
			}
			members.add(uri);
		}
		// The Observable is created only after every deletion in the batch has been attempted, so
		// listener callbacks start after all rows have been processed.
		Observable.create(new OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				for(String uri : members){
					subscriber.onNext(uri);
				}
				subscriber.onCompleted();
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
				new Action1<String>(){
					
					@Override
					public void call(String uri) {
						// Listeners receive one callback per removed URI, each carrying the member
						// obtained by peekMember for that group and URI.
						MyGroups.getInstance().callbackAll(GroupManager.getInstance().getOnGroupMemberChangedListeners(),
								GroupMember.peekMember(gid, uri));
					}
		}, new Action1<Throwable>(){

			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
			}});
	}
	
	
	@Override
	public void procSelfBusiness() {
		// The group ID is read as a string and converted with StringUtils.getLong before the
		// member URIs are extracted.
		String gidStr = mMessageObject.optString("gid");
		if(gidStr!=null){
			ArrayList<String> members = SysMsgJsonHelper.getUidsFromJson(mMessageObject);
			onRemoveGroupMember(StringUtils.getLong(gidStr), members);
		}
	}
}

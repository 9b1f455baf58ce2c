/*
 * Handles a member-exit system message, where the "operator" field holds the member who left the
 * group named by "gid". onGroupMemberQuit does its work on an IO thread. It removes the member
 * from the contact cache, deletes the member row from the local database, then emits the URI.
 * Member-changed listeners then receive GroupMember.peekMember for it on the main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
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

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SMPGroupMemberExit extends BaseSysMsgProcessor {
	public static final String Command = "GRP_MB_EXIT";

	public SMPGroupMemberExit(Context context, SystemMessageImpl msg) {
		super(context, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onGroupMemberQuit(final long gid, final String uid) {
		// The cache removal and database delete run inside the subscription, so they happen only
		// once subscribed and off the calling thread; a DbException is printed and the
		// notification still follows.
		Observable.create(new OnSubscribe<String>(){

			@Override
			public void call(final Subscriber<? super String> subscriber) {
				ContactGroupOperator.extractMemberFromCache(gid, uid);

				GroupOperator operator = GroupFactory.getGroupOperator(
						IMSDKGlobalVariable.getContext(),
						IMSDKGlobalVariable.getCurrentUri());
				try {
					operator.dbDeleteGroupMember(gid, uid);
				} catch (DbException e) {
					e.printStackTrace();
				}
				subscriber.onNext(uid);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
				new Action1<String>() {

					@Override
					public void call(String uri) {
						// Runs on the main thread after the cache and database removal, handing
						// the listeners the member peeked for this group and URI.
						MyGroups.getInstance().callbackAll(
								GroupManager.getInstance()
										.getOnGroupMemberChangedListeners(),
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
		String gidStr = mMessageObject.optString("gid");
		if(gidStr!=null){
			// The leaving member is taken from the "operator" field rather than from a member
			// list, so exactly one member is handled per message.
			String member = mMessageObject.optString("operator");
			onGroupMemberQuit(StringUtils.getLong(gidStr), member);
		}
	}

}

/*
 * Processes a group-member-added system message. procSelfBusiness collects the non-empty member
 * URIs from the "members" array, calls the inherited onAddGroup when the current user is among
 * them, then passes all URIs to onAddGroupMember. That method proceeds only if
 * ContactGroupOperator.checkGroupExistAndUpdate accepts the group. It builds a refreshed
 * GroupMember per URI and, for each non-null member, notifies added-member listeners on the main
 * thread and broadcasts the member change. needStore decides from the operator fields whether the
 * message is kept.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.OnGroupMemberChangedListener;
import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupAdd;

import org.json.JSONArray;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群成员添加系统消息处理器
 */
public class SMPGroupMemberAdded extends BaseSMPGroupAdd {
	public static final String Command = "GRP_MB_ADDED";
	
	/**
	 * 构造函数
	 */
	public SMPGroupMemberAdded(Context context, SystemMessageImpl msg) {
		super(context, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 通知群成员被加入
	 * @param gid 群ID
	 * @param members 加入的群成员
	 */
	final void notifyMemberChanged(final long gid, final List<GroupMember> members){
		// Each listener in the MyGroups collection is emitted in turn and called on the main
		// thread with the group ID and the given member list.
		Observable.from(MyGroups.getInstance().groupMemberChangedListeners)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<OnGroupMemberChangedListener>(){

			@Override
			public void call(OnGroupMemberChangedListener listener) {
				listener.onMemberAdded(gid, members);
			}});
	}
	
	@Override
	public boolean needStore() {
		// The operator comes from "operator", or from info.owner_uri when that is empty and an
		// "info" key exists. The message is stored unless the operator equals the fixed account
		// string compared below, so an empty operator still yields true.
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

	public void onAddGroupMember(final long gid,final List<String> uids) {
		// When the group check fails, no members are built and no listener or broadcast runs.
		if(ContactGroupOperator.checkGroupExistAndUpdate(gid)){
			final List<GroupMember> members = new ArrayList<GroupMember>();
			for(String uid : uids){
				// reflashGroupMember may give null for a URI; such entries stay in the list and
				// are dropped by the filter below.
				members.add(GroupMember.reflashGroupMember(gid, uid));
			}
			// This Observable has no scheduler, so emission, filtering and the subscribe action
			// all run synchronously on the calling thread.
			Observable.create(new OnSubscribe<GroupMember>() {
				@Override
				public void call(Subscriber<? super GroupMember> subscriber) {
					for(GroupMember member : members){
						subscriber.onNext(member);
					}
					subscriber.onCompleted();
				}
				
			})
			.filter(new Func1<GroupMember, Boolean>(){

				@Override
				public Boolean call(GroupMember member) {
					return member!=null;
				}})
			.subscribe(
					new Action1<GroupMember>(){

						@Override
						public void call(GroupMember member) {
							if(member!=null){
								// Each member gets its own notification with a one-element list.
								// When the inherited mHasPendingBroadcast is set, the group
								// broadcast repeats once per member, so three added URIs give
								// three broadcastGroup calls.
								notifyMemberChanged(gid, Collections.singletonList(member));
								member.broadcastChangeWithoutPending();
								if(mHasPendingBroadcast){
									MyGroups.getInstance().broadcastGroup(gid);
								}
							}
						}
				}, new Action1<Throwable>(){

					@Override
					public void call(Throwable throwable) {
						// Errors are only printed; members already handled stay notified.
						throwable.printStackTrace();
					}});
		}

	}
	
	@Override
	public void procSelfBusiness() {
		  long gid = mMessageObject.optLong("gid");
		  JSONArray jsonArray = mMessageObject.optJSONArray("members");
		  List<String> uids = new ArrayList<>();
		  // Empty array entries are skipped. onAddGroup runs as soon as the current user's own URI
		  // is seen, so the join is handled before onAddGroupMember runs for the whole list.
		  for(int i=0;i<jsonArray.length();i++){
			  if(!TextUtils.isEmpty(jsonArray.optString(i))){
				  uids.add(jsonArray.optString(i));
				  if(jsonArray.optString(i).equals(IMSDKGlobalVariable.getCurrentUri())){
					  onAddGroup(gid);
				  }
			  }
		  }
		  onAddGroupMember(gid, uids);
	}
}

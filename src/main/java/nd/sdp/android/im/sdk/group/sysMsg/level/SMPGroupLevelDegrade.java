/*
 * Handles a group level downgrade system message, but only when the level feature is enabled.
 * procSelfBusiness parses the payload into a DispatchGroupLevelDegrade and loads the matching
 * group from the local database. It then asks isLevelDowngrade whether the stored previous level
 * ID should be reset to 0, writes the dispatched level ID and saves the group. Finally it passes
 * the group to notifyGroupLevelChanged, which runs every level-change listener on the Android main
 * thread. A group that is not stored locally is left untouched and no listener runs.
 */
package nd.sdp.android.im.sdk.group.sysMsg.level;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelDegrade;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群等级降级通知 系统消息处理器
 */
public class SMPGroupLevelDegrade extends BaseSysMsgProcessor {
	public static final String Command = "GRP_GRADE_DOWN";
	public SMPGroupLevelDegrade(Context context, SystemMessageImpl msg) {
		super(context, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/*群等级发生变化，在主线程通知监听者*/
	private void notifyGroupLevelChanged(final Group group){
		// The group is emitted once on an IO thread and handed to the listener call on the main
		// thread; the empty onError means any error that reaches the subscriber is dropped.
		Observable.create(new Observable.OnSubscribe<Group>() {
			@Override
			public void call(Subscriber<? super Group> subscriber) {
				subscriber.onNext(group);
				subscriber.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Group>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Group changedGroup) {
				//回调群等级发生变化
				MyGroups.getInstance().callbackAll(GroupManager.getInstance().getOnGroupLevelChangedListeners(), changedGroup);
			}
		});
	}

	/**
	 * 等级降级时，判断是否需要清除群的上个等级ID
	 * 判断规则：分发来的等级值不高于上个等级的等级值，或任一等级查不到时，需要清除<br>
	 * @param dispatchId - 分发来的群等级ID
	 * @param levelId - 群的上个等级ID
	 * @return 是否需要清除上个等级ID
	 */
	private boolean isLevelDowngrade(int dispatchId,int levelId){
		// The first lookup uses the group's previous level ID and the second the dispatched ID;
		// toBlocking().first() makes both lookups finish on the calling thread before they are
		// compared.
		GroupLevelInfo dispatchIdInfo = GroupLevelFunction.getInstance().getGroupLevelByID(IMSDKGlobalVariable.getContext(), levelId).toBlocking().first();
		GroupLevelInfo curIdInfo = GroupLevelFunction.getInstance().getGroupLevelByID(IMSDKGlobalVariable.getContext(), dispatchId).toBlocking().first();

		// If either lookup finds no level entry, the answer is reset. Otherwise the dispatched
		// level number is compared with the previous one: dispatched 2 against previous 3 gives 2
		// <= 3, so true and a reset; dispatched 4 against previous 3 gives false, so the previous
		// ID is kept.
		if(dispatchIdInfo == null || curIdInfo == null){
			return true;
		}
		//分发来的等级值比较低，需要清除上个等级，反之不清除
		return curIdInfo.getLevelNum() <= dispatchIdInfo.getLevelNum();
	}

	@Override
	public void procSelfBusiness() {
		// Blocks until the level feature flag is known; when it is off the message is ignored
		// entirely.
		boolean isEnable = GroupManager.getInstance().isLevelFunctionEnable().toBlocking().first();
		if (isEnable) {
			try {
				// The payload is parsed from the JSON text of mMessageObject. A parse, lookup or
				// save exception is caught below and only printed, so a failure before dbSaveGroup
				// leaves the stored group unchanged.
				DispatchGroupLevelDegrade dispatchLevelInfo = ClientResourceUtils.stringToObj(mMessageObject.toString(), DispatchGroupLevelDegrade.class);
				GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),IMSDKGlobalVariable.getCurrentUri());
				//获取本地Group对象
				Group group = operator.dbGetGroup(dispatchLevelInfo.getGroup().getGid());
				if(group != null){
					//判断是否需要清除上个等级ID
					if(isLevelDowngrade(dispatchLevelInfo.getSetting().getLevelID(),group.getLastLevelID())){
						group.setLastLevelID(0);
					}
					//修改等级ID，保存入本地数据库中
					group.setLevelID(dispatchLevelInfo.getSetting().getLevelID());
					// Saving before notifying means the stored group already carries the new level
					// ID when listeners run.
					operator.dbSaveGroup(group);
					//通知等级改变
					notifyGroupLevelChanged(group);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}

/*
 * Handles a group level upgrade system message when the level feature is enabled. procSelfBusiness
 * parses the raw message into a DispatchGroupLevelUpgrade, loads the local group and updates its
 * level IDs. A group whose current level ID is 0 just takes the dispatched ID and is saved without
 * notifying anyone. Otherwise the current ID becomes the previous one if none is recorded, the new
 * ID is saved, and notifyGroupLevelChanged delivers the group to level-change listeners on the
 * main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.level;

import android.content.Context;
import android.util.Log;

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
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelUpgrade;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群等级升级通知 系统消息处理器
 */
public class SMPGroupLevelUpgrade extends BaseSysMsgProcessor{
	public static final String Command = "GRP_GRADE_UP";
	public SMPGroupLevelUpgrade(Context context, SystemMessageImpl msg) {
		super(context, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/*群等级发生变化，在主线程通知监听者*/
	private void notifyGroupLevelChanged(final Group group){
		// Emits the group once on an IO thread and runs the listener callback on the main thread;
		// errors reaching onError are ignored.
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

	@Override
	public void procSelfBusiness() {
		// Blocks for the feature flag; when it is off the upgrade message has no effect.
		boolean isEnable = GroupManager.getInstance().isLevelFunctionEnable().toBlocking().first();
		if (isEnable) {
			try {
				// Parses the raw message string of the system message; any exception during
				// parsing, lookup or saving is printed and swallowed.
				DispatchGroupLevelUpgrade dispatchLevelInfo = ClientResourceUtils.stringToObj(mSystemMessage.getRawMessage(), DispatchGroupLevelUpgrade.class);
				GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),IMSDKGlobalVariable.getCurrentUri());
				//获取本地Group对象
				Group group = operator.dbGetGroup(dispatchLevelInfo.getGroup().getGid());
				if(group != null){
					// A group with no level yet (ID 0) receives its first level silently, with no
					// previous ID recorded and no listener notified.
					if(group.getLevelID() == 0){
						group.setLevelID(dispatchLevelInfo.getSetting().getLevelID());
						operator.dbSaveGroup(group);
					}else{
						Log.e("levelUp","upgrade id:"+dispatchLevelInfo.getSetting().getLevelID()
										+" group cur:"+group.getLevelID()+" last:"+group.getLastLevelID());
						// Only an empty previous ID is overwritten, so a recorded earlier level
						// survives later upgrades. With current 5, previous 0 and dispatched 7,
						// the result is previous 5 and current 7. With previous 3 instead,
						// previous stays 3 and current becomes 7.
						if(group.getLastLevelID() == 0){
							group.setLastLevelID(group.getLevelID());
						}
						group.setLevelID(dispatchLevelInfo.getSetting().getLevelID());
						operator.dbSaveGroup(group);
						//通知等级改变
						notifyGroupLevelChanged(group);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}

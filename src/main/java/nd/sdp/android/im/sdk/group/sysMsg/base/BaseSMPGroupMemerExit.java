/*
 * Shared handling for a system message saying a member has left a group, split into a core step
 * and a self step. procImCoreBusiness takes the conversation id from the message's "info" object
 * and removes that conversation from the conversation manager's list and from the database.
 * procSelfBusiness clears that conversation's messages and extra info. It then calls
 * onRemoveGroup, which drops the group's no-disturb setting, cached filter entry, database row,
 * member sync revision and role info. Subclasses inherit both steps from this class and the rest
 * of the processor contract from BaseSysMsgProcessor.
 */
package nd.sdp.android.im.sdk.group.sysMsg.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.common.IMCommonInterface;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群成员退出消息基类
 */
public abstract class BaseSMPGroupMemerExit extends BaseSysMsgProcessor {

    public BaseSMPGroupMemerExit(Context context, SystemMessageImpl msgImpl) {
        super(context, msgImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Drops the in-memory reference first and then the stored row. A null id skips both.
     */
    private void deleteConversation(String convid) {
        if (convid != null) {
            //删除会话列表中的引用
            IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(convid);

            //从db中删除会话
            IMSDKInstanceHolder.INSTANCE.getConversationManager().deleteConversationFromDb(convid);
        }
    }

    /**
     * The stored group is read first because the convid used for the no-disturb reset and the
     * cache key comes only from it. If no row exists, those steps and the row delete are skipped,
     * but the sync revision and role cleanup below still run.
     */
    protected void onRemoveGroup(long groupId) {
        Context context = IMSDKGlobalVariable.getContext();
        GroupOperator operator = GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri());
        Group group = operator.dbGetGroup(groupId);
        if (group != null) {
            //重置免打扰设置
            IMCommonInterface.resetNoDisturb(group.getConvid());

            //将缓存列表中的引用去掉
            MyGroups.getInstance().filterGroups.remove(group.getConvid());

            // A DbException is printed and swallowed, so the remaining cleanup still runs.
            try {
                //从db中删除
                operator.dbDeleteGroup(groupId);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // Writes -1 as this group's member sync revision, whether or not a stored group was found.
        operator.saveGroupMemberSynRev(groupId, -1L);

        // Any failure while deleting the group's role info is printed and not rethrown.
        try {
            GroupRoleDbOperator.INSTANCE.deleteRoleInfos(IMSDKGlobalVariable.getContext(), groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void procImCoreBusiness() {
        // Without an "info" object in the message, no conversation is removed.
        JSONObject infoObject = mMessageObject.optJSONObject("info");
        if (infoObject != null) {
            String convid = infoObject.optString("convid");
            deleteConversation(convid);
        }

    }

    /**
     * 由于自己退出群而引起的业务逻辑
     */
    @Override
    public void procSelfBusiness() {
        JSONObject infoObject = mMessageObject.optJSONObject("info");
        if (infoObject != null) {
            String gidValue = infoObject.optString("gid");
            if (gidValue != null) {

                //先删除会话中的消息
                String convid = infoObject.optString("convid");
                if (convid != null) {
                    // The cast requires the returned conversation to be a ConversationImpl; any
                    // other implementation would throw ClassCastException here.
                    IConversation conversation = _IMManager.instance.getConversation(convid);
                    if (conversation!=null) {
                        ((ConversationImpl)conversation).deleteAllMessageAndExtraInfo();
                    }
                }

                //删除db中的群信息
                long gid = StringUtils.getLong(gidValue);
                // Messages are cleared before the group is removed. The conversation is found by
                // the message's convid, not through the stored group.
                onRemoveGroup(gid);
            }
        }

    }

}

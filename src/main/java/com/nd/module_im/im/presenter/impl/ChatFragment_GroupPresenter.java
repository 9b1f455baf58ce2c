/*
 * Runs a group chat screen's presenter on top of the shared chat presenter. It resolves the group
 * and its conversation from a group id or conversation id, keeps the group flags and the current
 * user's role in fields, and loads read-receipt counts and the member list with RxJava. IO work
 * runs on background threads and results come back on the Android main thread. The group-change
 * and member-change observers are registered in onViewAttached and removed in onDestroy, so those
 * two calls must stay paired. The observers react to removal, rename, level and role changes of
 * the group whose gid equals mContactId.
 */
package com.nd.module_im.im.presenter.impl;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.activity.ReceiveEventHandler;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.ChatBottomFactory_Group;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Config;
import nd.sdp.android.im.sdk.group.Constants;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.HttpException;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.Member;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.IGroupRole;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群聊的管理器
 */
@SuppressWarnings("unchecked")
public class ChatFragment_GroupPresenter extends ChatFragmentPresenter implements IChatFragment_GroupPresenter {

    /**
     * Set from the group tag in initConversation or getGroupFromServer. Stays false while the
     * group is still being looked up asynchronously.
     */
    boolean isDepartmentGroup = false; // 是否是部门群
    boolean isRecommendGroup = false;
    /**
     * Current user's role in this group. sendMessage uses it to check file permission, and
     * onMemberInfoChanged updates it when the user's own role changes.
     */
    int mRoleID;// 属于群聊的属性 群成员角色ID

    /**
     * Null or unsubscribed means no receipt-summary load is running. afterGetMessages checks this
     * before starting another load.
     */
    private Subscription mSummarySubscription;
    Subscription mGetUpgradeLevelInfoSub;
    Subscription mLoadGroupMemberSub;

    /**
     * The same view as the one passed to the base class, cast to the group view type, so
     * group-only view calls can be made.
     */
    IChatFragment_GroupPresenter.IView mView ;

    public ChatFragment_GroupPresenter() {
        // 引用 Hack 类，该分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // The cast on the next line is only valid after this instance check passes.
        ParamUtils.checkInstanceOf(view, IChatFragment_GroupPresenter.IView.class, "ChatFragment_GroupPresenter should bind IChatFragment_GroupPresenter.IView.");
        mView = (IChatFragment_GroupPresenter.IView) view;
        // The observers are added per attached view. onDestroy removes the same two instances,
        // otherwise the singleton group manager would keep this presenter reachable.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserverAdapter);
    }

    /**
     * 获取消息后的操作
     * 获取群消息已读未读接口
     */
    @Override
    public void afterGetMessages() {
        super.afterGetMessages();

        // Skips the work when there is no conversation or a previous receipt load is still
        // running, so repeated message loads don't stack requests.
        if (mConversation != null && (mSummarySubscription == null || mSummarySubscription.isUnsubscribed())) {
            // 如果是群消息 加载已读未读信息
            mSummarySubscription = ((IConversation_GRP) mConversation)
                    .getConvMsgReceiptSummary(mSdpMessages)
                    .flatMap(new Func1<Map<GroupReceiptSummary, List<ISDPMessage>>, Observable<Map<GroupReceiptSummary, List<ISDPMessage>>>>() {

                        // The first local summary is ignored. Receipts are queried for the same
                        // messages, then the summary is read again, so the counts written reflect
                        // the query.
                        @Override
                        public Observable<Map<GroupReceiptSummary, List<ISDPMessage>>> call(Map<GroupReceiptSummary, List<ISDPMessage>> stringListMap) {

                            // 先查询回执信息，再重新获取
                            return ((IConversation_GRP) mConversation).queryMessageReceiptSummary(mSdpMessages)
                                        .flatMap(new Func1<Void, Observable<Map<GroupReceiptSummary, List<ISDPMessage>>>>() {
                                            @Override
                                            public Observable<Map<GroupReceiptSummary, List<ISDPMessage>>> call(Void aVoid) {
                                                return  ((IConversation_GRP) mConversation).getConvMsgReceiptSummary(mSdpMessages);
                                            }
                                        });
                        }
                    })
                    .map(new Func1<Map<GroupReceiptSummary,List<ISDPMessage>>, Void>() {
                        // Each map key is one receipt summary, wrapped in a single-element list.
                        // Its value list is searched for the message with the matching msgId.
                        @Override
                        public Void call(Map<GroupReceiptSummary, List<ISDPMessage>> stringListMap) {

                            for (Map.Entry<GroupReceiptSummary, List<ISDPMessage>> entry : stringListMap.entrySet()) {
                                setMessageReadExt(new ArrayList<GroupReceiptSummary>(Arrays.asList(entry.getKey())),entry.getValue() );
                            }
                            // Void stream: the work is done as a side effect on the messages' ext
                            // values, so the success callback has nothing to do.
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()) // 在IO线程执行
                    .subscribe(
                            new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // Do nothing
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // 在出现错误时，显示未读人数正常显示，不拦截。
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    /**
     * 初始化conversation后的回调
     */
    @Override
    public void afterInitConversation() {
        // Base setup runs first, so mConversation is set before the bottom area and tip operator
        // are configured.
        super.afterInitConversation();
        mView.refreshBottomFunction(mConversation);

        IConversationExt_Listener extListener = mConversation.getExtraInfo(IConversationExt_Listener.class);

        // A valid listener extension hides the input area. getUpgradeLevelInfo makes it visible
        // again only when that extension is absent or invalid.
        if (extListener != null && extListener.isValid()) {
            mView.getBottomView().setVisibility(View.GONE);
        }

        //群组有可能会有@的消息，调用接口初始化提醒信息
        IConversationExt_At at = mConversation.getExtraInfo(IConversationExt_At.class);
        if(at != null) {
            //返回的是非空
            mView.initTipOperator(at.getAtMsgList());
        } else {
            //返回的是空
            mView.initTipOperator(null);
        }

        // The chat name is fetched only when no name was supplied to the screen.
        if (TextUtils.isEmpty(toChatUsername)) {
            getChatName();
        }
}

    @Override
    public boolean specialProcess(ISDPMessage sdpMessage) {
        /**
         * 对于其他类型的消息如控制消息不予显示
         */
        if (sdpMessage instanceof IControlMessage) {
            // Returning true tells the caller this message is handled here, so control messages
            // take no further display path.
            return true;
        }
        return false;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.GROUP;
    }

    @Override
    public void doReceiveMessage(List<IChatFragmentPresenter.MessageOperation> messageOperations) {
        // After base handling, calls queryMessageReceiptSummary on the group conversation for each
        // received operation's message.
        super.doReceiveMessage(messageOperations);

        for (IChatFragmentPresenter.MessageOperation operation : messageOperations) {
            ((IConversation_GRP) mConversation).queryMessageReceiptSummary(operation.message);
        }
    }

    @Override
    public void sendMessage(final ISDPMessage message) {

        // Only file messages need a role check. Every other message goes straight to the base send
        // path.
        if(!(message instanceof IFileMessage)) {
            super.sendMessage(message);
        } else {

            // Looks up the role matching mRoleID in this group off the main thread, then decides
            // on the main thread. If the lookup fails, the message is not sent and only the stack
            // trace is printed.
            GroupRoleManager.INSTANCE.getRoleByIdObservable(IMSDKGlobalVariable.getContext(), mContactId, mRoleID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<IGroupRole>() {
                @Override
                public void call(IGroupRole iGroupRole) {
                    if(iGroupRole.isCanSendFile()) {
                        ChatFragment_GroupPresenter.super.sendMessage(message);
                    } else {
                        ToastUtils.display(mView.getHostActivity(), R.string.im_chat_group_cant_send_file);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });

        }
    }

    @Override
    public boolean isValidUploadPath(String uploadPath) {
        boolean isValidPath = true;

        // A path already registered with this conversation's upload manager is rejected. For
        // example, sending the same file path twice shows a toast naming the file and returns
        // false.
        if(UploadManagerFactory.INSTANCE.getUploadManager(mConversation.getConversationId()).getUploadInfo(uploadPath) != null){
            File curFile = new File(uploadPath);
            ToastUtils.display(mView.getHostActivity(), mView.getHostActivity().getString(R.string.im_chat_canot_upload_same_filename, curFile.getName()));
            isValidPath = false;
        }

        return isValidPath;
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        // The anonymous sender routes bottom-menu sends through this presenter's sendMessage, so
        // file messages from the menu get the same role check.
        return new ChatBottomFactory_Group() {
            protected ChatFragment.MessageSender getMessageSender() {
                return new ChatFragment.MessageSender() {
                    @Override
                    public void sendMessage(ISDPMessage message) {
                        ChatFragment_GroupPresenter.this.sendMessage(message);
                    }
                };
            }
        };
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    /**
     * Called when initConversation finds no local group. It resolves the group by conversation id
     * on an IO thread behind a non-cancelable progress dialog.
     */
    private void getGroupFromServer(final String cid){

        //如果初始化会话 群信息本地不存在 则尝试去服务器获取
        final ProgressDialog dialog = new ProgressDialog(mView.getHostActivity());
        dialog.setCancelable(false);
        dialog.setMessage(mView.getHostActivity().getString(R.string.im_chat_wait_get_group));
        ActivityUtil.showProgressDialog(dialog, mView.getHostActivity());
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try{
                    Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(cid);
                    // May emit null. onNext treats null as "nothing found" and only closes the
                    // dialog.
                    subscriber.onNext(group);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Group>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.display(mView.getHostActivity(), R.string.im_chat_get_group_from_server_error);
                // The dialog is dismissed on both the error and next paths. onCompleted is never
                // signalled here, so it cannot be relied on for cleanup.
                ActivityUtil.dismissProgressDialog(dialog);
            }

            @Override
            public void onNext(Group group) {

                ActivityUtil.dismissProgressDialog(dialog);

                if(group == null) {
                    return;
                }

                // Stores the numeric gid as the contact id, which later Long.parseLong calls rely
                // on.
                mContactId = group.getGid() + "";

                boolean isdepartment = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                boolean isrecommend = GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND;
                int roleID = group.getRoleID();
                // The role is stored before the exit check, so mRoleID reflects an exited role
                // even when the flags below are not updated.
                mRoleID = roleID;
                // An exited member of a department or recommended group gets the forbidden toast
                // and the group flags are left unchanged. An exited member of any other group type
                // still gets the flags set.
                if(roleID == Group.GROUP_ROLE_STATUS_EXIT){
                    if(isdepartment || isrecommend){
                        showForbiddenString();
                        return;
                    }
                }
                isDepartmentGroup = isdepartment;
                isRecommendGroup = isrecommend;
            }
        });
    }

    @Override
    public void showForbiddenString() {
        Toast.makeText(mView.getHostActivity(), mView.getHostActivity().getString(R.string.im_chat_forbidden_group), Toast.LENGTH_SHORT).show();
    }


    /**
     * Contact id takes precedence over cid when finding the group. A non-empty mContactId must be
     * a decimal number, or Long.parseLong throws.
     */
    @Override
    public void initConversation(String cid) {
        //初始化会话
        Group group = null;
        if (!TextUtils.isEmpty(mContactId)) {
            long gid = Long.parseLong(mContactId);
            group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        } else if (!TextUtils.isEmpty(cid)) {//如果contactId为空，则试图用cid去获取group，然后获取gid。
            group = _IMManager.instance.getMyGroups().getGroupByConversationId(cid);
            if (group != null) {
                mContactId = group.getGid() + "";
            }
        }
        // Tries the conversation by cid first, then falls back to the group conversation for the
        // gid. Either way mConversation may stay null.
        mConversation = _IMManager.instance.getConversation(cid);
        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.GROUP);
        }

        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), "init group conversation failed");
        } else {

            // A local group sets the flags and role at once. Otherwise the async lookup fills them
            // in later, and afterInitConversation runs immediately without waiting for it.
            if (group != null) {
                isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                isRecommendGroup = GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND;
                int roleID = group.getRoleID();
                mRoleID = roleID;
            } else {
                getGroupFromServer(cid);
            }
            afterInitConversation();
        }
    }

    @Override
    public void setGetNameSubNull() {
        mGetNameSub = null;
    }

    @Override
    public void loadGroupMember() {

        // A non-null field means a load is in flight, so a second call is ignored. Both completion
        // and error clear it so a later call can reload.
        if (mLoadGroupMemberSub == null) {
            mLoadGroupMemberSub = Observable.create(new Observable.OnSubscribe<GroupMember[]>() {
                @Override
                public void call(Subscriber<? super GroupMember[]> subscriber) {
                    try {
                        // Loaded on a new thread rather than the IO pool. mContactId is read at
                        // that moment, not at call time.
                        GroupMember[] groupMembers = _IMManager.instance.getMyGroups().getMembers(mContactId);
                        subscriber.onNext(groupMembers);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GroupMember[]>() {
                        @Override
                        public void onCompleted() {
                            mLoadGroupMemberSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadGroupMemberSub = null;
                            /*
                                	Success 	0 	成功
                                    PrivilegeError 	4001 	权限错误
                                    FullError 	4003 	群已满
                                    MemberAlreadyExist 	4004 	要拉入的群成员已存在
                                    MemberNotExist 	4005 	要踢出的群成员不存在
                                    GroupNotExist 	4006 	群不存在
                                    GroupTypeLimit 	4017 	群类型不支持添加成员
                                    minLevelLimit 	4020 	好友所在群未达到最低等级限制
                                    maxLevelLimit 	4021 	好友所在群已达最高等级限制
                                    CannotContainSelfError 	4000 	不能包含自己
                             */

                            int errorCode = e instanceof HttpException ? ((HttpException) e).getCode() : 0;
                            int resId;
                            switch (errorCode) {
                                case 4001:
                                    resId = R.string.im_chat_load_group_member_error_privilege;
                                    break;
                                case 4003:
                                    resId = R.string.im_chat_load_group_member_error_group_full;
                                    break;
                                case 4004:
                                    resId = R.string.im_chat_load_group_member_error_already_exists;
                                    break;
                                case 4005:
                                    resId = R.string.im_chat_load_group_member_error_not_exists;
                                    break;
                                case 4006:
                                    resId = R.string.im_chat_load_group_member_error_group_not_exists;
                                    break;
                                case 4017:
                                    resId = R.string.im_chat_load_group_member_error_group_not_support;
                                    break;
                                case 4020:
                                    resId = R.string.im_chat_load_group_member_error_low_level;
                                    break;
                                case 4021:
                                    resId = R.string.im_chat_load_group_member_error_deny_for_level;
                                    break;
                                case 4000:
                                    resId = R.string.im_chat_load_group_member_error_member_contain_self;
                                    break;
                                default:
                                    resId =  R.string.im_chat_load_group_member_error;
                            }

                            ToastUtils.display(mView.getHostActivity(),resId);

                            // Every load failure closes the hosting activity after the toast,
                            // whatever the error code.
                            mView.getHostActivity().finish();
                        }

                        @Override
                        public void onNext(GroupMember[] groupMembers) {
                            // Converts SDK members into Member objects: the URI becomes the uid,
                            // the role id is copied and the extension map is merged into attrs.
                            List<Member> members = new ArrayList<>();

                            for(GroupMember groupMember: groupMembers) {
                                Member member = new Member();
                                member.setUid(groupMember.getUri());
                                member.setRole(groupMember.getRoleId());
                                member.getAttrs().putAll(groupMember.getMemberExtInfo());
                                members.add(member);
                            }

                            mView.initMemberIds(members);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes pending work and drops the observers added in onViewAttached, so no
        // callback touches the view after it is gone.
        super.onDestroy();
        //如果还有未完成的订阅
        if (mSummarySubscription != null) {
            mSummarySubscription.unsubscribe();
        }
        if (mLoadGroupMemberSub != null) {
            mLoadGroupMemberSub.unsubscribe();
        }
        if (mGetUpgradeLevelInfoSub != null) {
            mGetUpgradeLevelInfoSub.unsubscribe();
        }

        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserverAdapter);
    }

    @Override
    public void gotoDetail() {
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        // Needs a numeric mContactId, as the gid is parsed to a long for the settings screen.
        ReceiveEventHandler.start(mView.getHostActivity(), Long.parseLong(mContactId));
    }

    @Override
    public void doRecallMessage(ISDPMessage message) {
        super.doRecallMessage(message);
        // Only the @-mention tip operator keeps a list of mentions that a recall must be removed
        // from.
        if (mView.getTipOperator() != null && mView.getTipOperator() instanceof ChatFragment_Group.AtTipOperator) {
            //判断是@的自定义消息
            ArrayList<AtMeInfo> atMsgList = mView.getTipOperator().getAtMsgList();
            if (atMsgList != null) {
                // Builds a probe holding only the message id and sender. The list entry is removed
                // only if AtMeInfo's equality treats it as equal to this probe. The tip text is
                // then redrawn from the shortened list.
                AtMeInfo atMeInfo = new AtMeInfo();
                atMeInfo.setMessageId(message.getMsgId());
                atMeInfo.setSenderUid(message.getSender());
                atMsgList.remove(atMeInfo);

                mView.getTipOperator().setTvTip(atMsgList);
            }
        }
    }


    /**
     * Events arrive for all of the user's groups. The handlers that act compare the event gid with
     * mContactId and ignore other groups.
     */
    IGroupChangedObserver groupChangedObserver = new IGroupChangedObserver() {
        {
            // 引用 Hack 类，该分支不会执行
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onAddGroup(Group group) {

        }

        // Requires the host activity to implement ChatFragment.ChatUIInterface, since it is cast
        // without a check.
        @Override
        public void onRemoveGroup(long gid) {
            //离开当前群时，通知界面无法继续聊天
            if (mContactId != null && mContactId.equals(String.valueOf(gid))) {
                ((ChatFragment.ChatUIInterface)mView.getHostActivity()).onChatError();
            }
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            if (mContactId != null && mContactId.equals(String.valueOf(group.getGid()))) {
                // The title is reset only when the name actually changed, using the display string
                // built from toChatUsername.
                if (!group.getGroupName().equals(toChatUsername)) {
                    toChatUsername = group.getGroupName();
                    mView.getTvTitle().setText(getChatNameString());
                }
            }
        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {
            //no op
        }

        @Override
        public void onGroupLevelChanged(Group group) {
            // A level change can alter the group-type limits, so the group config is reloaded for
            // this group only.
            if (mContactId != null && mContactId.equals(String.valueOf(group.getGid()))) {
                getUpgradeLevelInfo();
            }
        }

        @Override
        public void onGroupListInit() {
            // Once the group list is ready, a gid with no matching group means the chat cannot
            // continue. The toast and finish are posted to the UI thread because this callback may
            // arrive on another thread.
            if (!TextUtils.isEmpty(mContactId) && ContactSdkUtil.getGroupByGid(Long.parseLong(mContactId)) == null) {
                mView.getHostActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtils.display(mView.getHostActivity(), "获取用户数据失败");
                        mView.getHostActivity().finish();
                    }
                });
            }
        }
    };

    /**
     * Writes each matched message's unread count into its "receipt" ext value. A null or empty
     * summary list leaves the messages untouched.
     */
    final void setMessageReadExt(List<GroupReceiptSummary> receiptSummaries, List<ISDPMessage> sdpMessages) {
        if (receiptSummaries == null || receiptSummaries.size() <= 0) {
            return;
        }

        // Iterates a copy, so changes the caller makes to the source list during the loop don't
        // disturb it.
        List<ISDPMessage> availableMsgs = new ArrayList<>(sdpMessages);
        for (ISDPMessage sdpMessage : availableMsgs) {
            for (int i = 0; i < receiptSummaries.size(); i++) {
                GroupReceiptSummary receiptSummary = receiptSummaries.get(i);
                if (sdpMessage.getMsgId() == receiptSummary.msgId) {
                    //使用循环查找的办法，找到对应的消息
                    MessageHeader_At atHeader = sdpMessage.getHeader(MessageHeader_At.class);

                    if (atHeader.getAtUids() == null) {
                        return;
                    }
                    // The old value is removed before the new one is added, so each message holds
                    // one current receipt count. For example, unreadCount 3 becomes the string
                    // "3".
                    sdpMessage.removeExtraValue("receipt", false);
                    sdpMessage.addExtValue("receipt", String.valueOf(receiptSummary.unreadCount), false);
                }
            }
        }
    }

    //这个config的实质为下发群类型的功能限制
    @Override
    public void getUpgradeLevelInfo() {
        // Cancels an earlier config load so only the newest result updates the menu and bottom
        // view.
        if (mGetUpgradeLevelInfoSub != null) {
            mGetUpgradeLevelInfoSub.unsubscribe();
        }
        mGetUpgradeLevelInfoSub = Observable.create(new Observable.OnSubscribe<Config>() {
            @Override
            public void call(Subscriber<? super Config> subscriber) {
                try {
                    // Runs the config fetch for the numeric gid on an IO thread. Any exception,
                    // including a non-numeric contact id, is passed to the error callback.
                    subscriber.onNext(_IMManager.instance.getMyGroups().getConfig(Long.parseLong(mContactId)));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Config, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Config config) {
                // Reduces the config to one flag: whether its group type equals the team limit
                // constant.
                return Observable.just(Constants.GROUP_TYPE_LIMIT_TEAM.equals(config.getGroupType()));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //设置群类型所带来的功能限制
                        //重新生成toolbar菜单
                        if (aBoolean) {
                            // For team-limited groups, the options menu is rebuilt on the
                            // toolbar's existing menu so the changed limits show up.
                            mView.getHostActivity().onCreateOptionsMenu(mView.getToolbar().getMenu());

                            IConversationExt_Listener extListener = mConversation.getExtraInfo(IConversationExt_Listener.class);

                            if (extListener == null || !extListener.isValid()) {
                                //解散状态无法发言
                                mView.getBottomView().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Reacts to member updates. A change to the current user triggers a role reload, and changes
     * to other members refresh the member list on every third call.
     */
    private GroupMemberChangedObserverAdapter mGroupMemberChangedObserverAdapter = new GroupMemberChangedObserverAdapter() {
        // Counts member updates for other users. At 0, 1, 1→2 the count only rises, and the third
        // call finds 2, refreshes with that single member and resets to 0.
        int updateCount = 0;

        @Override
        public void onMemberInfoChanged(Member member) {
            // Runs checkCache on the role cache for this group on every member change, before
            // deciding whose change it is.
            GroupRoleManager.INSTANCE.checkCache(IMSDKGlobalVariable.getContext(), mContactId);
            if (member.getUid()
                    .equals(String.valueOf(_IMManager.instance.getLoginUid()))) {
                int roleId = member.getRole();
                // Same role means nothing to report. A new role is stored first, so the next file
                // send is checked against it.
                if (mRoleID != roleId) {
                    mRoleID = roleId;
                } else {
                    return;
                }
                GroupRoleManager.INSTANCE
                        .getRoleByIdObservable(IMSDKGlobalVariable.getContext(), mContactId, roleId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<IGroupRole>() {
                            @Override
                            public void call(IGroupRole iGroupRole) {
                                // Uses the application context from the SDK, so the toast does not
                                // depend on the chat activity still being alive.
                                Toast.makeText(IMSDKGlobalVariable.getContext(), "权限已修改", Toast.LENGTH_LONG).show();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            } else {
                if (updateCount == 2) {
                    Member[] members = {member};
                    mView.initMemberIds(Arrays.asList(members));
                    updateCount = 0;
                } else {
                    updateCount++;
                }

            }
        }
    };

    @Override
    public void addGroupZoneMenuItem(final Menu menu) {

        // Added to the base composite subscription. The group is read from the contact cache
        // first, and only then is the group-space URL computed.
        mCompositeSubscription.add(
                ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP)
                        .get(getContactId())
                        .map(new Func1<Object, String>() {
                            @Override
                            public String call(Object contact) {
                                return CompPage_GroupDetail.getGroupSpaceUrl(mContactId);
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String url) {
                                // An empty URL adds no menu entry. A non-empty one still has to
                                // pass the availability check in addGroupZoneMenu.
                                if (!TextUtils.isEmpty(url)) {
                                    addGroupZoneMenu(menu);
                                }
                            }
                        }));

    }

    /**
     * Adds the group-space action only if the app factory reports the URL as available, and checks
     * it again on click before navigating.
     */
    final void addGroupZoneMenu(Menu menu){
        final String url = CompPage_GroupDetail.getGroupSpaceUrl(mContactId);
        if (AppFactory.instance().urlAvailable(url)) {
            MenuItem groupZoneItem = menu.add(0, 0, 0, R.string.im_chat_group_zone);
            // Uses the skinned icon when the skin provides one, otherwise the built-in drawable.
            Drawable dw = PartialSkinUtils.getDrawable(mView.getHostActivity(), R.drawable.general_top_icon_group);
            if (dw != null) {
                groupZoneItem.setIcon(dw);
            } else {
                groupZoneItem.setIcon(R.drawable.general_top_icon_group);
            }
            groupZoneItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            groupZoneItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (AppFactory.instance().urlAvailable(url)) {
                        AppFactory.instance().goPage(mView.getHostActivity(), url);
                        return true;
                    }
                    // Returning false leaves the click unhandled when the URL is no longer
                    // available.
                    return false;
                }
            });
        }

    }

}

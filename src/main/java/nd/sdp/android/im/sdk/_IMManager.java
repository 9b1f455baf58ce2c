package nd.sdp.android.im.sdk;

import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import android.content.Context;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.im.imCore.IMCoreOperator;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.core.im.search.builder.MessageSearchBuilder;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk.fileTransmit.ICreateThumbCallback;
import nd.sdp.android.im.sdk.friend.FriendManager;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;
import nd.sdp.android.im.sdk.psp.PspManager;
import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Entry point of the IM SDK: started for the signed-in user by {@link #login}, it hands out the
 * user's conversations, groups, friends, the message sender and the message search.
 */
public enum _IMManager {
    instance;

    /** Server time minus local time, in milliseconds. */
    private volatile long serverTimeOffset;

    private ICreateThumbCallback createThumbCallback;

    /** The host's picture scaling and video compression for the messages the SDK makes. */
    public void setCreateThumbCallback(ICreateThumbCallback callback) {
        createThumbCallback = callback;
    }

    public ICreateThumbCallback getCreateThumbCallback() {
        return createThumbCallback;
    }

    /**
     * Starts the SDK for a user: remembers the context and the user, sets up the group, friend
     * and official account modules with their system message processors, loads the user's groups,
     * friends, no-disturb settings and agents in the background and starts taking messages from the
     * IM server.
     */
    public void login(Context context, final String uri) {
        IMSDKGlobalVariable.setContext(context);
        IMSDKGlobalVariable.setCurrentUri(uri);
        IMSDKInstanceHolder.INSTANCE.setUri(uri);
        GroupManager.getInstance().init(context);
        FriendManager.getInstance().init();
        PspManager.getInstance().init();
        IMDbUtils.createMessageIndex();
        GroupInnerUtil.INSTANCE.update(IMSDKGlobalVariable.getContext(), uri);
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                MyFriendsImpl.getInstance().initFriends();
                NoDisturbManager.INSTANCE.sync();
                AgentUserManager.initAgentUser();
            }
        });
        IMSDKInstanceHolder.INSTANCE.getCoreOperator().startReceiving();
    }

    /** Stops the SDK for the current user and drops what was cached for them. */
    public void logout() {
        IMSDKInstanceHolder.INSTANCE.getCoreOperator().stopReceiving();
        GroupInnerUtil.INSTANCE.close();
        GroupManager.getInstance().logout();
        PspCacheManager.getInstance().clear();
        MyOfficialAccounts.INSTANCE.clear();
        IMSDKInstanceHolder.INSTANCE.getConversationManager().clear();
        IMSDKInstanceHolder.INSTANCE.setUri(null);
        IMSDKGlobalVariable.setCurrentUri(null);
    }

    public Context getContext() {
        return IMSDKGlobalVariable.getContext();
    }

    public long getLoginUid() {
        return IMSDKGlobalVariable.getCurrentUid();
    }

    /** The server's time in seconds. */
    public long getServerTime() {
        return (System.currentTimeMillis() + serverTimeOffset) / 1000;
    }

    /** Records the server's time (milliseconds) as the IM server reports it. */
    public void setServerTime(long serverTimeMillis) {
        serverTimeOffset = serverTimeMillis - System.currentTimeMillis();
    }

    public MyGroups getMyGroups() {
        return MyGroups.getInstance();
    }

    public MyFriends getMyFriends() {
        return FriendManager.getInstance().getMyFriends();
    }

    /** The observer is told of the connection to the IM server until removed. */
    public void addIMObserver(IIMObserver observer) {
        IMSDKInstanceHolder.INSTANCE.getCoreOperator().addIMObserver(observer);
    }

    public void removeIMObserver(IIMObserver observer) {
        IMSDKInstanceHolder.INSTANCE.getCoreOperator().removeIMObserver(observer);
    }

    public IMCoreOperator getCoreOperator() {
        return IMSDKInstanceHolder.INSTANCE.getCoreOperator();
    }

    public IMessageSearchBuilder getSearchBuilder() {
        return new MessageSearchBuilder();
    }

    public IConversation getConversation(String conversationId) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
    }

    /** The conversation held with this contact (a uid, or a gid for groups), created when missing. */
    public IConversation getConversation(String contactId, EntityGroupType type) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(contactId, type);
    }

    public List<IConversation> getAllConversations() {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllConversations();
    }

    /** Emits the conversation list now and on every change. */
    public Observable<List<IConversation>> getObservableConversations() {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getObservableConversations();
    }

    public boolean removeConversation(String conversationId) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(conversationId);
    }

    /** Emits the list of the user's signed-in devices each time it is queried. */
    public Observable<List<LoginDetailInfo>> getLoginDetailObservable() {
        return QuerySelfLoginDetailSubject.INSTANCE.getQueryObservable();
    }
}

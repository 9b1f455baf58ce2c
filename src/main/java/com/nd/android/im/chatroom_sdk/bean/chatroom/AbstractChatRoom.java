/*
 * Base for chat-room data objects that are cached by room ID. Fields are filled through setters,
 * and getKey exposes the room ID for ICacheData. The owner is resolved lazily: getOwner with no
 * owner set, or setOwner(null), starts a background lookup of mOwnerId through UCManager. When
 * that lookup finds the user, it wraps the user as an OWNER member, adds the member to the member
 * cache of the manager for this room type, and stores it. Equality and hashing use only the room
 * ID and the room type.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class AbstractChatRoom implements ICacheData<String>, IChatRoom {

    //云ID(房间ID)
    private String mRoomId;
    //会话ID
    private String mConversationId;
    //融组ID
    private String mInsulateId;
    //在线人数
    private int mOnlineCount;
    //创建/关闭时间
    private String mCreateTime;
    //聊天室状态
    private ChatRoomStatus mStatus;
    //聊天室所有者
    private IChatRoomMember mOwner;
    //主题名称（记录用）
    private String mSubjectName;
    //关联群组ID
    private String mGid;
    //所有者ID
    private String mOwnerId;
    //当前登录用户在聊天室的角色
    private ChatRoomMemberRole mRole;
    //聊天室信息
    private ChatRoomInfo mRoomInfo;
    //聊天室类型
    private final ChatRoomType mRoomType;

    /**
     * Package-private, so only classes in this package can create rooms. The type is final and
     * never changes, so only the room ID can change the hash.
     */
    AbstractChatRoom(@NonNull ChatRoomType roomType) {
        mRoomType = roomType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void getOwnerFromServer() {
        // Returns at once. subscribeOn(Schedulers.io()) runs call on an io thread, and subscribe()
        // with no arguments means no caller waits for it, so mOwner is set later, if at all. Each
        // call made while mOwner is null starts another lookup.
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                User user = null;
                try {
                    // mOwnerId is converted with StringUtils.getLong, so it must be set before the
                    // lookup runs.
                    user = UCManager.getInstance().getUserById(
                            StringUtils.getLong(mOwnerId), null);
                } catch (DaoException e) {
                    // The exception is printed and swallowed, so user stays null: nothing is
                    // cached and mOwner keeps its old value.
                    e.printStackTrace();
                    //不做处理
                }
                if (user != null) {
                    ChatRoomUser chatRoomUser = new ChatRoomUser();
                    chatRoomUser.setName(user.getUserName());
                    chatRoomUser.setId(mOwnerId);
                    // The OWNER role is set both on the user record and on the member wrapper.
                    chatRoomUser.setRole(ChatRoomMemberRole.OWNER.getValue());
                    ChatRoomMember owner = new ChatRoomMember(chatRoomUser, ChatRoomMemberRole.OWNER);
                    // The owner goes into the member cache for mRoomId within the manager for this
                    // room's type, so mRoomId should be set before the lookup finishes.
                    ChatRoomManagerFactory.INSTANCE.getChatRoomManager(mRoomType).
                            getCache().getMemberCacheManager().getCache(mRoomId).addCache(owner);
                    mOwner = owner;
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public boolean equals(Object o) {
        // Two rooms are equal when their room IDs match, with null equal to null, and their types
        // match; every other field is ignored.
        if (this == o){
            return true;
        }
        // instanceof, not a class comparison, so instances of different subclasses with the same
        // ID and type compare equal.
        if (!(o instanceof AbstractChatRoom)){
            return false;
        }

        AbstractChatRoom that = (AbstractChatRoom) o;

        if (mRoomId != null ? !mRoomId.equals(that.mRoomId) : that.mRoomId != null){
            return false;
        }
        return mRoomType == that.mRoomType;
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    /**
     * 获取创建时间
     * @return 创建时间
     */
    public String getCreateTime() {
        return mCreateTime;
    }

    /**
     * 获取关联群组ID
     * @return 关联群组ID
     */
    public String getGid() {
        return mGid;
    }



    /**
     * 获取融组ID
     * @return 融组ID
     */
    public String getInsulateId() {
        return mInsulateId;
    }

    @Override
    public String getKey() {
        // The room ID serves as the cache key.
        return mRoomId;
    }

    @Override
    public int getOnlineCount() {
        return mOnlineCount;
    }

    @Override
    public IChatRoomMember getOwner() {
        // Example: the first call returns null and starts the lookup. Once the lookup completes,
        // later calls return the cached OWNER member without another fetch.
        if (mOwner == null) {
            getOwnerFromServer();
        }
        return mOwner;
    }

    @Override
    public ChatRoomMemberRole getRole() {
        return mRole;
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public ChatRoomInfo getRoomInfo() {
        // Never returns null. An empty ChatRoomInfo is created on demand and kept; after
        // setRoomInfo(null), the next call creates a new one.
        if (mRoomInfo == null) {
            mRoomInfo = new ChatRoomInfo();
        }
        return mRoomInfo;
    }

    @Override
    public ChatRoomStatus getStatus() {
        return mStatus;
    }

    /**
     * 获取主题名称
     * @return 主题名称
     */
    public String getSubjectName() {
        return mSubjectName;
    }

    @Override
    public ChatRoomType getType() {
        return mRoomType;
    }

    @Override
    public int hashCode() {
        // Example: with a null room ID the first term is 0, so the result is 31 * 0 +
        // mRoomType.hashCode(), which depends on the type alone.
        int result = mRoomId != null ? mRoomId.hashCode() : 0;
        result = 31 * result + mRoomType.hashCode();
        return result;
    }

    /**
     * 设置会话ID
     * @param conversationId 会话ID
     */
    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    /**
     * 设置创建时间
     * @param createTime 创建时间
     */
    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    /**
     * 设置关联群组ID
     * @param gid 群组ID
     */
    public void setGid(String gid) {
        mGid = gid;
    }

    /**
     * 设置融组ID
     * @param insulateId 融组ID
     */
    public void setInsulateId(String insulateId) {
        mInsulateId = insulateId;
    }

    /**
     * 设置在线人数
     * @param onlineCount 在线人数
     */
    public void setOnlineCount(int onlineCount) {
        mOnlineCount = onlineCount;
    }

    /**
     * 设置所有者
     * @param owner 所有者
     */
    public void setOwner(ChatRoomUser owner) {
        // A null owner does not clear mOwner. It starts a server lookup by mOwnerId, and any
        // previous owner stays until that lookup succeeds.
        if (owner == null){
            getOwnerFromServer();
        }else{
            // Wrapped with the OWNER role whatever role the passed user carries, then cached under
            // mRoomId for this room type and stored.
            ChatRoomMember chatRoomMember = new ChatRoomMember(owner,ChatRoomMemberRole.OWNER);
            ChatRoomManagerFactory.INSTANCE.
                    getChatRoomManager(mRoomType).
                    getCache()
                    .getMemberCacheManager().
                    getCache(mRoomId).addCache(chatRoomMember);
            mOwner = chatRoomMember;
        }
    }

    /**
     * 设置所有者ID
     * @param ownerId 所有者ID
     */
    public void setOwnerId(String ownerId) {
        // Does not reset mOwner, so getOwner keeps returning the previous owner until setOwner
        // replaces it.
        mOwnerId = ownerId;
    }

    /**
     * 设置在聊天室角色
     * @param chatRoomMemberRole 在聊天室角色
     */
    public void setRole(ChatRoomMemberRole chatRoomMemberRole) {
        mRole = chatRoomMemberRole;
    }

    /**
     * 设置聊天室ID
     * @param roomId 聊天室ID
     */
    public void setRoomId(String roomId) {
        // The room ID is the cache key and part of equals and hashCode, so changing it on an
        // object already held in a hash-based collection leaves the object under its old hash.
        mRoomId = roomId;
    }

    /**
     * 设置聊天室详细信息
     * @param roomInfo 聊天室详细信息
     */
    public void setRoomInfo(ChatRoomInfo roomInfo) {
        mRoomInfo = roomInfo;
    }

    /**
     * 设置聊天室状态
     * @param status 聊天室状态
     */
    public void setStatus(ChatRoomStatus status) {
        mStatus = status;
    }

    /**
     * 设置主题名称
     * @param subjectName 主题名称
     */
    public void setSubjectName(String subjectName) {
        mSubjectName = subjectName;
    }

    @Override
    public String toString() {
        // Reads mOwner directly rather than through getOwner, so printing a room never starts an
        // owner lookup.
        return "AbstractChatRoom{" +
                "mRoomInfo=" + mRoomInfo +
                ", mRole=" + mRole +
                ", mRoomId='" + mRoomId + '\'' +
                ", mConversationId='" + mConversationId + '\'' +
                ", mInsulateId='" + mInsulateId + '\'' +
                ", mOnlineCount=" + mOnlineCount +
                ", mCreateTime='" + mCreateTime + '\'' +
                ", mStatus=" + mStatus +
                ", mOwner=" + mOwner +
                ", mSubjectName='" + mSubjectName + '\'' +
                ", mGid='" + mGid + '\'' +
                ", mOwnerId='" + mOwnerId + '\'' +
                ", mRoomType=" + mRoomType +
                '}';
    }
}

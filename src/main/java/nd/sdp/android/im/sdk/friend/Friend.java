/*
 * Holds one friend of the signed-in user, stored as a row of the friend table keyed and uniquely
 * indexed on _uri, filled from server JSON through the Jackson names, and passed between Android
 * components as a Parcelable. Identity is the user id alone: equals and hashCode ignore every
 * other field. The intimacy int is a bit mask of the three INTIMACY constants, read back by the
 * isIntimacy methods. getFriendGroup, moveToFriendGroup and updateRemarkName reach outside the
 * object, into the local database, the server or the friend module of MyFriendsImpl.
 */
package nd.sdp.android.im.sdk.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/**
 * 好友类
 */
@Table(name = "friend", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS friend_idx ON friend(_uri ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend implements Parcelable {
    /**
     * 已经关注
     */
    public static final int INTIMACY_FOLLOWED = 1;
    /**
     * 被关注
     */
    public static final int INTIMACY_BE_FOLLOWED = 2;
    /**
     * 好友
     */
    public static final int INTIMACY_FRIEND = 4;
    /**
     * 用户标识ID
     */
    @Id(column = "_uri")
    @JsonProperty("uri")
    @NoAutoIncrement
    String userId;


    /**
     * 服务分配的会话ID
     */
    @Column(column = "_conv_id")
    @JsonProperty("conv_id")
    String convId;
    /**
     * 服务端返回的分组标签ID
     */
    @Column(column = "_tag_id")
    @JsonProperty("tag_id")
    long friendGroupId;
    /**
     * 用户备注名
     */
    @Column(column = "_note")
    @JsonProperty("description")
    String remarkName;
    /**
     * 用户备注name的全拼
     */
    @Column(column = "_full_sequencer")
    @JsonProperty("full_sequencer")
    String fullSequencer;
    /**
     * 用户备注全拼的简化，即取name的第一个拼音
     */
    @Column(column = "_simple_sequencer")
    @JsonProperty("simple_sequencer")
    String simpleSequencer;
    /**
     * 用户的亲密度标记
     */
    @Column(column = "_intimacy")
    @JsonProperty("intimacy")
    int intimacy;

    /**
     * 用户备注name的简短拼音
     */
    @Transient
    private String nameSimpleSequencer;

    /**
     * Every other field keeps its default: null strings, group id 0 and intimacy 0, so all three
     * isIntimacy checks return false.
     */
    public Friend(String userId) {
        this.userId = userId;
    }

    /**
     * userId stays null here, and equals and hashCode dereference it, so it has to be assigned
     * before either is used, as createFromParcel does at once.
     */
    public Friend() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置用户备注name的简短拼音
     *
     * @param sequencer
     */
    public void setNameSimpleSequencer(String sequencer) {
        // The value is only kept in memory; the @Transient mark keeps it out of the friend table.
        nameSimpleSequencer = sequencer;
    }

    /**
     * 获取用户备注name的简短拼音
     *
     * @return 用户备注name的简短拼音
     */
    public String getNameSimpleSequencer() {
        return nameSimpleSequencer;
    }

    /**
     * 获取用户备注name的全拼
     *
     * @return 用户备注name的全拼
     */
    public String getFullSequencer() {
        return fullSequencer;
    }

    /**
     * 获取用户备注全拼的简化
     *
     * @return 用户备注全拼的简化
     */
    public String getSimpleSequencer() {
        return simpleSequencer;
    }

    /**
     * 0 because the parcel carries only strings, a long and an int, no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means an instance of a subclass never equals a plain Friend, even
        // with the same user id.
        if (o == null || getClass() != o.getClass()) return false;

        Friend friend = (Friend) o;

        // Only userId is compared: two objects for user a with group ids 3 and 7 are equal, so
        // sets and maps hold one entry per user.
        if (!userId.equals(friend.userId)) return false;

        return true;
    }

    /**
     * 获取会话ID
     *
     * @return 会话ID
     */
    public String getConvId() {
        return convId;
    }

    /**
     * 获取好友分组
     *
     * @return 好友分组
     */
    public FriendGroup getFriendGroup() {
        // Each call queries the local friend group table by friendGroupId; nothing is cached, so
        // the result follows later changes to that table.
        return FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).get(friendGroupId);
    }

    /**
     * 获取分组ID
     *
     * @return 分组ID
     */
    public long getFriendGroupId() {
        return friendGroupId;
    }

    /**
     * 获取用户备注名
     *
     * @return 用户备注名
     */
    public String getRemarkName() {
        return remarkName;
    }

    /**
     * 获取用户Id,
     *
     * @return 用户Id
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return userId.hashCode();
    }

    /**
     * 是否被关注
     *
     * @return true or false
     */
    public boolean isIntimacyBeFollowed() {
        // Bit test: with intimacy 6 (2 | 4) this and isIntimacyFriend return true while
        // isIntimacyFollowed returns false.
        return (intimacy & INTIMACY_BE_FOLLOWED) != 0;
    }

    /**
     * 是否已经关注
     *
     * @return true or false
     */
    public boolean isIntimacyFollowed() {
        return (intimacy & INTIMACY_FOLLOWED) != 0;
    }

    /**
     * 是否是好友
     *
     * @return ture or false
     */
    public boolean isIntimacyFriend() {
        return (intimacy & INTIMACY_FRIEND) != 0;
    }

    /**
     * 移动用户到好友分组
     *
     * @param friendGroupId 目标好友分组的id
     * @return 移动结果
     * @throws DaoException
     */
    public boolean moveToFriendGroup(long friendGroupId) throws DaoException {
        boolean result = false;
        // The server call goes first; when it returns null, neither the field nor the local row
        // changes and false comes back. A DaoException from either call reaches the caller.
        if (FriendDaoManager.moveFriendTag(userId, friendGroupId) != null) {
            // The field is set before the local update because updateFriendGroupId is handed this
            // whole object, not the id; if that update returns false, the in-memory id has still
            // changed.
            this.friendGroupId = friendGroupId;
            result = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).updateFriendGroupId(this);
        }
        return result;
    }

    /**
     * 设置用户备注name
     *
     * @param remarkName 用户备注name
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * 设置用户Id,
     *
     * @param userId 用户Id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 更新好友备注
     *
     * @param name 新的备注名
     * @throws DaoException
     */
    public void updateRemarkName(String name) throws DaoException {
        Friend friend = MyFriendsImpl.getInstance().getFriendModule().updateRemarkName(userId, name);
        // A null result from the module leaves all three fields as they were; otherwise both
        // sequencer fields are copied along with the name so the pinyin fields match the new
        // remark name.
        if (friend != null) {
            remarkName = friend.remarkName;
            fullSequencer = friend.fullSequencer;
            simpleSequencer = friend.simpleSequencer;
        }
    }

    /**
     * Seven fields travel: nameSimpleSequencer comes back as null. The write order must match the
     * read order in createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so null strings here come back as null from readString.
        dest.writeString(userId);
        dest.writeLong(friendGroupId);
        dest.writeString(remarkName);
        dest.writeString(fullSequencer);
        dest.writeString(simpleSequencer);
        dest.writeString(convId);
        dest.writeInt(intimacy);
    }

    public static final Parcelable.Creator<Friend>
            CREATOR = new Parcelable.Creator<Friend>() {
        @Override
        public Friend[] newArray(int size) {

            return new Friend[size];
        }

        @Override
        public Friend createFromParcel(Parcel source) {
            // Built with the no-arg constructor, then filled field by field in the order
            // writeToParcel wrote them.
            Friend info = new Friend();

            info.userId = source.readString();
            info.friendGroupId = source.readLong();
            info.remarkName = source.readString();
            info.fullSequencer = source.readString();
            info.simpleSequencer = source.readString();
            info.convId = source.readString();
            info.intimacy = source.readInt();

            return info;
        }

    };

}

/*
 * Group is one chat group's record, and it can be stored through the ORM table, read from JSON
 * with Jackson and passed through an Android Parcel. Most instance methods also act on that group:
 * they get a GroupOperator from GroupFactory for the stored uri, then call the server and write
 * the results to the local database. Invitation and join-policy calls go through static dao
 * managers keyed by the gid string instead. Equality and hashing depend on gid alone. Several
 * methods return RxJava Observables whose work runs only when subscribed, on the subscriber's
 * scheduler.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfoDBHelper;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

@Table(name = "contack_sdk_group_list", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group implements Parcelable {

    /**
     * This map is only set through setGroupDetail and is not written to the parcel.
     * getGroupExtInfo does not use it; that method asks the server each time.
     */
    private Map<String, Object> groupDetail;

    /** The role id of a group the user has left (a department or recommended group shows its chat read-only). */
    public static final int GROUP_ROLE_STATUS_EXIT = -1;
    /**
     * These column names are shared by the ORM annotations below and by any query that filters on
     * them.
     */
    public static final String COLUMN_GID = "_gid";
    public static final String COLUMN_GROUP_NUMBER = "_gno";
    public static final String COLUMN_SEQUENCER = "_sequencer";
    public static final String COLUMN_FULL_SEQUENCER = "_fullSequencer";
    public static final String COLUMN_CONVERSATION_ID = "_convid";
    public static final String COLUMN_GROUP_NAME = "_groupName";
    public static final String COLUMN_TAG = "_tag";
    public static final String COLUMN_GRADE = "_grade";
    public static final String COLUMN_ROLE_ID = "_role_id";
    /**
     * GROUP_NAME is also the JSON key that modifyGroupDetail reads the new name from in the
     * server's reply.
     */
    public static final String GROUP_NAME = "gname";
    public static final String COLUMN_ROLE_UPDATE_TIME = "_role_update_time";
    public static final String COLUMN_DEFAULT_ROLE_SYSTEM = "_default_role_system";
    public static final String COLUMN_MSG_POLICY = "_msg_policy";

    /**
     * gid is the primary key, the JSON "gid" value, and the only field that equals and hashCode
     * compare.
     */
    @Id(column = COLUMN_GID)
    @NoAutoIncrement
    @JsonProperty("gid")
    long gid;

    @Column(column = COLUMN_GROUP_NUMBER)
    String groupNumber;

    @Column(column = COLUMN_SEQUENCER)
    @JsonProperty("simple_sequencer")
    String simpleSequencer;

    @Column(column = COLUMN_FULL_SEQUENCER)
    @JsonProperty("full_sequencer")
    String fullSequencer;

    @Column(column = COLUMN_TAG)
    @JsonProperty("tag")
    int tag;

    @Column(column = COLUMN_GRADE)
    public int grade;

    @Column(column = COLUMN_ROLE_ID)
    public int roleID;

    @Column(column = COLUMN_DEFAULT_ROLE_SYSTEM)
    private int defaultRoleSystem = 0;

    @Column(column = COLUMN_GROUP_NAME)
    @JsonProperty(GROUP_NAME)
    String groupName;

    /**
     * isRoleExpired compares this millisecond time against the current clock.
     */
    @Column(column = COLUMN_ROLE_UPDATE_TIME)
    private long roleUpdateTime;

    /**
     * uri is not stored. It is set to the current user's uri at construction, or read from the
     * parcel, and it selects which GroupOperator most methods use.
     */
    @Transient
    String uri;

    @Column(column = COLUMN_CONVERSATION_ID)
    @JsonProperty("convid")
    String conversationId;

    @Column(column = COLUMN_MSG_POLICY)
    @JsonProperty("msg_policy")
    int msgPolicy;

    /**
     * messageConfig has no column and no JSON name. Only setGroupMessageConfig and
     * setMessageConfig keep it in step with this stored int, and the parcel carries neither field.
     */
    @Column(column = "_messageConfig")
    int groupMessageConfig;

    /**
     * getCurrentLevelInfo matches this ID, read from JSON "grade_id", against the level rows in
     * the database.
     */
    @JsonProperty("grade_id")
    @Column(column = "_level_id")
    private int levelID = 0;

    /**
     * getUpgradeLevelInfo yields level data only while this value is above zero, and
     * resetLastLevelID sets it back to 0 and saves the group.
     */
    @Column(column = "_last_level_id")
    private int lastLevelID = 0;

    GroupMessageConfig messageConfig;

    /**
     * This no-argument constructor is used by createFromParcel, and it binds the instance to the
     * user who is current at creation time.
     */
    public Group() {
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    public Group(long gid) {
        this.gid = gid;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    public Group(long gid, String groupName) {
        this.gid = gid;
        this.groupName = groupName;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    @Deprecated
    public Group(long gid, String groupName, GroupMessageConfig messageConfig) {
        this.gid = gid;
        this.groupName = groupName;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConvid() {
        return this.conversationId;
    }

    public long getGid() {
        return gid;
    }

    public String getGno() {
        return groupNumber;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getSequencer() {
        return this.simpleSequencer;
    }

    public String getFullSequencer() {
        return this.fullSequencer;
    }

    public int getTag() {
        return tag;
    }

    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    public int getLastLevelID() {
        return lastLevelID;
    }

    public void setLastLevelID(int lastLevelID) {
        this.lastLevelID = lastLevelID;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public long getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }

    public int getGroupMessageConfig() {
        return groupMessageConfig;
    }

    public void setGroupMessageConfig(int groupMessageConfig) {
        this.groupMessageConfig = groupMessageConfig;
        // The int and the enum are updated together, so getMessageConfig and getGroupMessageConfig
        // agree after this call.
        this.messageConfig = GroupMessageConfig.getGroupMessageConfigByValue(groupMessageConfig);
    }

    public void setDefaultRoleSystem(int defaultRoleSystem) {
        this.defaultRoleSystem = defaultRoleSystem;
    }

    public boolean isRoleExpired() {
        // The limit is 48 hours, which is 172,800,000 ms and still fits in an int. For example, a
        // role updated 49 hours ago counts as expired, and so does a roleUpdateTime of 0 that was
        // never set.
        if (System.currentTimeMillis() - getRoleUpdateTime() > 1000 * 60 * 60 * 48) {
            return true;
        }
        return false;
    }

    /**
     * Fetches one page from the server, saves it to the database for this gid, and returns the
     * same list.
     */
    public List<GroupMember> getMembersByPage(int index, int count) throws Exception {
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        ResultGetGroupMemberList result = operator.getGroupMemberList(
                this.gid, index, count);
        operator.dbSaveGroupMemberList(gid, result.getList());
        return result.getList();
    }

    /**
     * Pages through the server 20 members at a time, moving index forward by 20 after each page,
     * and stops when a page is shorter than 20 or the result is null. With 45 members this makes
     * three calls (20, 20 and 5); with exactly 40, the third call returns an empty page and ends
     * the loop. The collected list is saved to the database once, at the end.
     */
    public List<GroupMember> getMembersAll() throws Exception {
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        int index = 0;
        int count = 20;
        List<GroupMember> groupMembers = new ArrayList<GroupMember>();
        ResultGetGroupMemberList result;
        do {
            result = operator.getGroupMemberList(gid, index, count);
            if (result != null) {
                groupMembers.addAll(result.getList());
                index = index + count;
            }
        } while (result != null && result.getList().size() >= count);
        operator.dbSaveGroupMemberList(gid, groupMembers);
        return groupMembers;
    }

    /**
     * Reads the database with the same paging as getMembersAll and writes nothing. An empty or
     * null page ends the loop, because it fails both the add check and the size ≥ 20 check.
     */
    public List<GroupMember> getMembersAllFromDb() throws ResourceException {
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        int index = 0;
        int count = 20;
        List<GroupMember> groupMembers = new ArrayList<GroupMember>();
        List<GroupMember> result;
        do {
            result = operator.getGroupMemberListDb(gid, index, count);
            if (result != null && result.size() > 0) {
                groupMembers.addAll(result);
                index = index + count;
            }
        } while (result != null && result.size() >= count);
        return groupMembers;
    }

    public List<GroupMember> getMembersFromDb(int index, int count) throws ResourceException {
        // Invalid paging arguments return null instead of throwing, so callers must check for null
        // as well as for an empty list.
        if (index < 0 || count <= 0) {
            return null;
        }
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return operator.getGroupMemberListDb(gid, index, count);
    }

    public GroupMember getGroupMemberByUid(String uid) {
        // The lookup uses the current user's uri, not this group's uri field.
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        return operator.dbGetGroupMemberByUri(this.gid, uid);
    }

    /**
     * 获取当前用户的权限内容
     */
    public RoleInfo getMyRoleInfo() {
        // The role is looked up in the database by this group's gid and its stored roleID, so it
        // reflects the roleID last saved, not the server.
        return GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(IMSDKGlobalVariable.getContext(), this.getGid(), this
                .getRoleID());
    }

    public GroupMessageConfig getMessageConfig() {
        return messageConfig;
    }

    /**
     * The three notice methods each wrap the text in a PostGroupNotice; deleteNotice sends the
     * text along with the notice ID.
     */
    public void modifyNotice(long noticeId, String notice) throws ResourceException {
        PostGroupNotice postGroupNotice = new PostGroupNotice();
        postGroupNotice.setNotice(notice);
        GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).modifyGroupNotice(gid, noticeId, postGroupNotice);
    }

    public GroupNotice postNotice(String notice) throws ResourceException {
        PostGroupNotice postGroupNotice = new PostGroupNotice();
        postGroupNotice.setNotice(notice);
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).postGroupNotice(gid, postGroupNotice);
    }

    public GroupNotice deleteNotice(long noticeId, String notice) throws ResourceException {
        PostGroupNotice postGroupNotice = new PostGroupNotice();
        postGroupNotice.setNotice(notice);
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).deleteGroupNotice(gid, noticeId, postGroupNotice);
    }

    public ResultGetGroupNoticeList getNoticebyPage(int index, int count) {
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).getGroupNoticeList(gid, index, count);
    }

    /**
     * The server is changed first. Only when it reports success are both config fields and the
     * database row updated. On failure the method returns null and the fields keep their old
     * values.
     */
    public GroupMessageConfig setMessageConfig(GroupMessageConfig config) {
        boolean b;
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        b = operator.netModGroupMessageConfig(this.gid, uri, config);
        if (b) {
            this.messageConfig = config;
            this.groupMessageConfig = config.getIntValue();
            operator.dbModGroupMessageConf(this.gid, this.messageConfig);
            return this.messageConfig;
        } else {
            return null;
        }
    }

    /**
     * The invitation, session and join-policy calls go through static dao managers keyed by the
     * gid string and do not use uri.
     */
    public Invitation getInvitation() throws Exception {
        return GroupInvitationDaoManager.getInvitation(String.valueOf(this.gid));
    }

    public CsSession getInvitationCsSession() throws Exception {
        return GroupInvitationDaoManager.getSession(this.getGid() + "");

    }

    public GroupJoinPolicy getJoinPolicy() throws Exception {
        GroupJoinPolicy groupJoinPolicy = null;
        // getJoinPolicy returns null when the dao returns no policy, rather than an empty
        // GroupJoinPolicy.
        ModelGroupJoinPolicy modelPolicy = GroupJoinDaoManager.getJoinPolicy(String.valueOf(this.gid));
        if (modelPolicy != null) {
            groupJoinPolicy = new GroupJoinPolicy();
            groupJoinPolicy.setfromJoinPolicy(modelPolicy);
        }
        return groupJoinPolicy;
    }

    public Invitation modifyInvitation(ModifyInvitationParam param) throws Exception {
        return GroupInvitationDaoManager.modifyInvitation(String.valueOf(this.gid), param);
    }

    public GroupJoinPolicy modifyJoinPolicy(GroupJoinPolicy groupJoinPolicy) throws
            Exception {
        GroupJoinPolicy groupJoinPolicyRet = null;

        // A request is sent only when exactly one policy is present and it is selected; any other
        // input returns null without a network call. For example, a list with two entries, or one
        // unselected entry, yields null.
        if ((groupJoinPolicy != null) && (groupJoinPolicy
                .getJoinPolicys().size() == 1) && (groupJoinPolicy.getJoinPolicys().get(0).isSelected())) {
            ModelModifyGroupJoinPolicyParam param = new ModelModifyGroupJoinPolicyParam();
            param.setFromJoinStrategy(groupJoinPolicy);
            ModelGroupJoinPolicy retPolicy = GroupJoinDaoManager.modifyJoinPolicy(String.valueOf(gid), param);

            groupJoinPolicyRet = new GroupJoinPolicy();
            groupJoinPolicyRet.setfromJoinPolicy(retPolicy);
        }
        return groupJoinPolicyRet;
    }

    public List<GroupRequest> getGroupJoinRequestListByPage(int index, int count) {
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri)
                .getGroupJoinRequestListByPage(gid, index, count);
    }

    public boolean approveMember(String uid, boolean isAgree) throws ResourceException {
        // approveMember returns true whenever approveGroup does not throw, so a failure only shows
        // up as a ResourceException.
        boolean result = false;
        PatchGroupApproveCont approveCont = new PatchGroupApproveCont();
        if (isAgree) {
            approveCont.setAgree(1);
        } else {
            approveCont.setAgree(0);
        }
        GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).approveGroup(uid, gid, approveCont);
        result = true;
        return result;
    }

    public Map<GroupJoinResultType, List<String>> inviteMembers(String... uids) throws ResourceException {
        long start = System.currentTimeMillis();

        Map<GroupJoinResultType, List<String>> members = null;
        // The two LogUtils lines time the invite call and the whole method in milliseconds.
        ResultGroupInvite result = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).inviteGroup(this.gid, uids);
        LogUtils.i("devlog2  invite cost:" + (System.currentTimeMillis() - start));
        if (null != result) {
            if (result.getAdded_uids() != null) {
                final List<String> added_uids = result.getAdded_uids();
                // Accepted uids are written to the database on a new thread, so this method
                // returns before those rows exist.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).dbSaveOrUpdateGroupMemberList(gid, added_uids);
                    }
                }).start();
            }
            // The map always has all three keys once the server returns a result, but a value may
            // be null if the server left that list out. If the result itself is null, the method
            // returns null.
            members = new HashMap<GroupJoinResultType, List<String>>();
            members.put(GroupJoinResultType.GroupJoinAccepted, result.getAdded_uids());
            members.put(GroupJoinResultType.GroupJoinPendingApprove, result.getUnconfirmed());
            members.put(GroupJoinResultType.GroupJoinRejected, result.getUnaccepted_uids());
            LogUtils.i("devlog2 total:" + (System.currentTimeMillis() - start));
        }
        return members;
    }

    public boolean removeMember(String uid) throws ResourceException {

        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).removeGroupMember(gid, uid);
    }

    public boolean transferGroupOwner(String newOwnerUri) throws ResourceException {
        boolean transResult = false;
        // The operator here is obtained with newOwnerUri rather than this group's uri.
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), newOwnerUri);

        transResult = operator.transferGroup(gid, newOwnerUri);
        // After a successful transfer, the local member rows are updated: the new owner gets role
        // ID 1 and the current user gets role ID 2. A failure in either database write is printed
        // and does not change the returned value.
        if (transResult) {
            GroupMember groupMember0 = operator.dbGetGroupMemberByUri(gid, newOwnerUri);
            if (groupMember0 != null) {
                try {
                    groupMember0.setRoleId(1);
                    operator.dbSaveOrUpdateGroupMember(groupMember0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            GroupMember groupMemberMe = operator.dbGetGroupMemberByUri(gid, IMSDKGlobalVariable.getCurrentUri());
            if (groupMemberMe != null) {
                try {
                    groupMemberMe.setRoleId(2);
                    operator.dbSaveOrUpdateGroupMember(groupMemberMe);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            transResult = false;
        }

        return transResult;
    }

    public boolean addAdmins(String... uids) throws ResourceException {

        boolean result = false;
        // Each listed member record is refreshed only when the server accepts the change;
        // otherwise the method returns false and the local data is left as it was.
        if (GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).addGroupAdmin(gid, uids)) {
            for (String uid : uids) {
                GroupMember.reflashGroupMember(this.gid, uid);
            }
            result = true;
        }

        return result;
    }

    public boolean removeAdmin(String uid) throws ResourceException {

        boolean result = false;
        if (GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).cancelGroupAdmin(gid, uid)) {
            GroupMember.reflashGroupMember(this.gid, uid);
            result = true;
        }

        return result;
    }

    public GroupMsgPolicy getMsgPolicy() {
        // The stored int is converted to the GroupMsgPolicy enum each time this is called.
        return GroupMsgPolicy.getGroupMsgPolicyByValue(this.msgPolicy);
    }

    /**
     * The detail is fetched from the server on every call and is not stored in groupDetail.
     */
    public Map<String, Object> getGroupExtInfo() throws ResourceException {
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return operator.getGroupDetail(gid);
    }

    public Map<String, Object> getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(Map<String, Object> groupDetail) {
        this.groupDetail = groupDetail;
    }

    public Map<String, Object> modifyGroupDetail(Map<String, Object> detail) throws Exception {
        Map<String, Object> result = null;
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // When the server returns a reply, the name and both sequencers from that reply are copied
        // into the database row loaded by gid and saved. This Group instance's own fields are not
        // updated.
        result = operator.modifyGroupDetail(this.gid, detail);

        if (result != null) {
            String name = String.valueOf(result.get(Group.GROUP_NAME));
            String full = String.valueOf(result.get("full_sequencer"));
            String sequencer = String.valueOf(result.get("simple_sequencer"));

            Group group = operator.dbGetGroup(this.gid);
            group.groupName = name;
            group.fullSequencer = full;
            group.simpleSequencer = sequencer;
            operator.dbSaveGroup(group);
        }
        return result;
    }

    /**
     * If no avatar session is returned, the method does nothing and reports nothing. For gid 1001,
     * the file is named "1001.jpg" and stored at the session path plus "/1001.jpg".
     * UUID.fromString throws if the session string is not in UUID form.
     */
    public void setGroupAvatar(String filePath, Context context, IDataProcessListener listener) throws Exception {
        GroupFileSession session = GroupHttpCom.getInstance().getGroupsAvatarSession(this.gid);
        if (session != null) {
            String name = this.gid + ".jpg";
            Dentry dentry = new Dentry.DentryBuilder().setName(name).setOtherName(name).setScope(1).setPath
                    (session.getPath()).build();
            ExtendUploadData sdpData = new ExtendUploadData();
            sdpData.setExpireDays(0);
            sdpData.setFilePath(session.getPath() + "/" + name);
            dentry.upload(filePath, sdpData, context, UUID.fromString(session.getSession()), listener);
        }
    }

    @Override
    public int hashCode() {
        // The high and low 32 bits of gid are XOR-folded together, which is consistent with equals
        // comparing gid only; for example, gid 5 hashes to 5.
        return (int) (this.gid ^ (this.gid >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Group group = (Group) o;

        if (this.gid != group.gid) {
            return false;
        }

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Only these eight fields are written, and createFromParcel must read them back in the same
     * order. Sequencers, msgPolicy, level IDs, message config and groupDetail are not carried, so
     * they come back with default values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(gid);
        parcel.writeString(groupNumber);
        parcel.writeInt(tag);
        parcel.writeInt(grade);
        parcel.writeInt(roleID);
        parcel.writeString(groupName);
        parcel.writeString(conversationId);
        parcel.writeString(uri);

    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel parcel) {
            // new Group() sets uri to the current user, and the next lines overwrite it with the
            // uri that was written to the parcel.
            Group group = new Group();
            group.gid = parcel.readLong();
            group.groupNumber = parcel.readString();
            group.tag = parcel.readInt();
            group.grade = parcel.readInt();
            group.roleID = parcel.readInt();
            group.groupName = parcel.readString();
            group.conversationId = parcel.readString();
            group.uri = parcel.readString();
            return group;
        }

        @Override
        public Group[] newArray(int i) {
            return new Group[i];
        }
    };

    public Observable<CsSession> getInvitationSessionObservable() {

        // getInvitationCsSession runs only when a subscriber arrives, on that subscriber's thread.
        // Any exception is passed to onError instead of being thrown.
        return Observable.create(new Observable.OnSubscribe<CsSession>() {
            @Override
            public void call(Subscriber<? super CsSession> subscriber) {
                try {
                    subscriber.onNext(getInvitationCsSession());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    public Observable<Boolean> resetLastLevelID() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // lastLevelID is reset in memory before the save, so it stays 0 on this instance
                // even if dbSaveGroup fails. A positive save count emits true; any other count
                // emits an error.
                setLastLevelID(0);
                int result = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri).dbSaveGroup(Group
                        .this);
                if (result > 0) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onError(new Exception("save group fail"));
                }
            }
        });
    }

    public Observable<GroupLevelInfo> getCurrentLevelInfo() {
        // Groups whose tag is not GroupTag.GROUP emit a single null without touching the database.
        // For GROUP, every level row for this gid is read, and an empty or missing list ends in an
        // error.
        return getTag() == GroupTag.GROUP.getValue() ? Observable.create(new Observable.OnSubscribe<List<GroupLevelInfo>>() {
            @Override
            public void call(Subscriber<? super List<GroupLevelInfo>> subscriber) {
                List<GroupLevelInfo> list = new GroupLevelInfoDBHelper(IMSDKGlobalVariable.getContext(), uri)
                        .getGroupLevelInfo(gid);
                if (list != null && list.size() > 0) {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("database is null"));
                }
            }
        }).flatMap(new Func1<List<GroupLevelInfo>, Observable<GroupLevelInfo>>() {
            @Override
            public Observable<GroupLevelInfo> call(List<GroupLevelInfo> list) {
                GroupLevelInfo groupLevelInfo = null;
                // If several rows match levelID, the last one wins. If none match, a single null
                // is emitted rather than an error.
                for (GroupLevelInfo tmp : list) {
                    if (tmp.getLevelID() == getLevelID()) {
                        groupLevelInfo = tmp;
                    }
                }
                return groupLevelInfo != null ? Observable.just(groupLevelInfo) : Observable.<GroupLevelInfo>just(null);
            }
        }) : Observable.<GroupLevelInfo>just(null);
    }

    public Observable<GroupLevelInfo> getUpgradeLevelInfo() {
        // Non-GROUP tags, and GROUP tags with lastLevelID at or below 0, emit null. Otherwise the
        // result is getCurrentLevelInfo. For example, with lastLevelID 3 and levelID 4, the info
        // for level 4 is emitted.
        return getTag() == GroupTag.GROUP.getValue() ? getLastLevelID() <= 0 ? Observable.<GroupLevelInfo>just(null) :
                getCurrentLevelInfo() : Observable.<GroupLevelInfo>just(null);
    }

}

package nd.sdp.android.im.contact.group;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupSynInfo;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The operations on the user's groups: those on the group server (net) and those on the local
 * database (db), with the sync revisions that keep the two in step.
 */
public interface GroupOperator {
    // ---- group server ----

    /** One page of the user's groups. */
    List<Group> netGetGroupList(int offset, int limit) throws ResourceException;

    /** The group as the server holds it, null when it can't be had. */
    Group getGroupFromNet(long gid);

    Map<String, Object> getGroupDetail(long gid) throws ResourceException;

    Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> detail) throws ResourceException;

    ResultGetGroupMemberList getGroupMemberList(long gid, int offset, int limit) throws ResourceException;

    /** The member as the server holds it (uri, grade, role_id, note, ...), null when it can't be had. */
    Map<String, Object> getGroupMemberDetail(long gid, String uri);

    boolean modGroupMemberInfo(long gid, String uri, Map<String, Object> property) throws ResourceException;

    ResultGroupInvite inviteGroup(long gid, String... uids) throws ResourceException;

    boolean removeGroupMember(long gid, String uri) throws ResourceException;

    /** Dissolves the group on the server (its owner only). */
    boolean dismissGroup(long gid) throws ResourceException;

    void approveGroup(String uid, long gid, PatchGroupApproveCont approve) throws ResourceException;

    boolean transferGroup(long gid, String newOwnerUri) throws ResourceException;

    boolean addGroupAdmin(long gid, String... uids) throws ResourceException;

    boolean cancelGroupAdmin(long gid, String uid) throws ResourceException;

    /** Sets how the user takes the group's messages; false when the server refuses. */
    boolean netModGroupMessageConfig(long gid, String uri, GroupMessageConfig config);

    GroupNotice postGroupNotice(long gid, PostGroupNotice notice) throws ResourceException;

    void modifyGroupNotice(long gid, long noticeId, PostGroupNotice notice) throws ResourceException;

    GroupNotice deleteGroupNotice(long gid, long noticeId, PostGroupNotice notice) throws ResourceException;

    ResultGetGroupNoticeList getGroupNoticeList(long gid, int offset, int limit);

    /** One page of the requests to join the group that wait for approval. */
    List<GroupRequest> getGroupJoinRequestListByPage(long gid, int offset, int limit);

    /** The server's revisions of the user's group list. */
    GroupSynInfo getGroupSynInfo() throws ResourceException;

    /** The server's revisions of one group (its member list). */
    GroupSynInfo getGroupSynInfoRev(String gid) throws ResourceException;

    /** The server's revision of the user's group list. */
    GroupSynInfo getGroupSynRev(String uri) throws ResourceException;

    /** The changes to the user's group list after the revision, at most limit of them. */
    ResultGroupSyn getGroupSyn(String uri, long rev, int limit) throws ResourceException;

    /** The changes to the group's members after the revision, at most limit of them. */
    ResultGroupMemberSyn getGroupMemberSyn(long gid, long rev, int limit) throws ResourceException;

    // ---- local database and sync state ----

    List<Group> dbGetGroupList(int offset, int limit);

    Group dbGetGroup(long gid);

    /** The stored group whose gid is given as text. */
    default Group dbGetGroup(String gid) {
        return dbGetGroup(Long.parseLong(gid));
    }

    /** Stores the group; returns how many rows were stored (0 on failure). */
    int dbSaveGroup(Group group);

    void dbDeleteGroup(long gid) throws DbException;

    void dbModGroupMessageConf(long gid, GroupMessageConfig config);

    List<GroupMember> getGroupMemberListDb(long gid, int offset, int limit);

    GroupMember dbGetGroupMemberByUri(long gid, String uri);

    void dbSaveGroupMemberList(long gid, List<GroupMember> members) throws DbException;

    void dbSaveOrUpdateGroupMember(GroupMember member) throws DbException;

    /** Fetches these members' details from the server and stores them. */
    void dbSaveOrUpdateGroupMemberList(long gid, List<String> uids);

    void dbModGroupMember(GroupMember member) throws DbException;

    void dbDeleteGroupMember(long gid, String uri) throws DbException;

    List<RoleInfo> dbGetGroupRoles();

    /** The stored revision of the group list, -1 when none is stored. */
    long getGroupSynRevLocal();

    void saveGroupSynRev(long rev);

    void saveGroupSynTime(long time);

    long getGroupLevelSynTime();

    /** The stored revision of the group's members, -1 when none is stored. */
    long getGroupMemberSynRevLocal(long gid);

    void saveGroupMemberSynRev(long gid, long rev);
}

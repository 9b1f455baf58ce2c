/*
 * Implements GroupOperator in two halves. One half makes REST calls to the group server through
 * ClientResource on GroupFactory.getBaseUrl(); the other reads and writes the contact database
 * through ContactDbUtil, with sync revisions kept in GroupConfig. Some server methods pass
 * ResourceException to the caller. getGroupFromNet, getGroupMemberDetail,
 * getGroupJoinRequestListByPage, netModGroupMessageConfig and getGroupNoticeList instead log the
 * failure and return null, an empty result or false. Database reads likewise log DbException and
 * return null or an empty list. dbSaveGroup also hands each stored group to MyGroups, so the
 * in-memory groups follow the database.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.GroupConfig;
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
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The group operations: requests to the group server (GROUP_URL) and the user's contact
 * database, with the sync revisions kept in {@link GroupConfig}.
 */
public class GroupOperatorImpl implements GroupOperator {
    private static final String TAG = "GroupOperatorImpl";

    /**
     * Held only for db(). The server requests take the user from IMSDKGlobalVariable instead.
     */
    private final Context context;

    public GroupOperatorImpl(Context context) {
        this.context = context;
    }

    /** A page of items as the group server lists them. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Items<T> {
        @JsonProperty("items")
        public List<T> items = new ArrayList<>();
    }

    /**
     * Each list type has its own concrete class, so that reading it by class gives Jackson the
     * element type through the field's declared type. The list starts empty, so a reply without an
     * items field yields an empty list rather than null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GroupList {
        @JsonProperty("items")
        public List<Group> items = new ArrayList<>();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RequestList {
        @JsonProperty("items")
        public List<GroupRequest> items = new ArrayList<>();
    }

    /**
     * Binds args as name/value pairs to the ${name} placeholders in path: args[0] names the
     * placeholder for args[1], and so on. For example, ("gid", 7, "uri", "u") binds gid=7 and
     * uri=u. Because the loop needs i + 1 < length, an odd trailing argument is not bound: ("gid",
     * 7, "x") binds only gid.
     */
    private static ClientResource resource(String path, Object... args) {
        ClientResource resource = new ClientResource(GroupFactory.getBaseUrl() + path);
        for (int i = 0; i + 1 < args.length; i += 2) {
            resource.bindArgument(String.valueOf(args[i]), args[i + 1]);
        }
        return resource;
    }

    /**
     * Builds the body {"uids": [...]} used by inviteGroup and addGroupAdmin. With no uids, it
     * sends an empty list.
     */
    private static Map<String, Object> uids(String... uids) {
        Map<String, Object> body = new HashMap<>();
        body.put("uids", Arrays.asList(uids));
        return body;
    }

    /**
     * The database is looked up for the held context on every call.
     */
    private ContactDbUtil db() {
        return ContactDbUtil.createDbUtil(context);
    }

    // ---- group server ----

    @Override
    public List<Group> netGetGroupList(int offset, int limit) throws ResourceException {
        // ${uri} is always the signed-in user, not a parameter, and only the items of the page are
        // returned.
        return resource("/users/${uri}/groups?$offset=${offset}&$limit=${limit}",
                "uri", IMSDKGlobalVariable.getCurrentUri(), "offset", offset, "limit", limit).get(GroupList.class).items;
    }

    /**
     * A server failure becomes null plus a log warning.
     * ContactGroupOperator.checkGroupExistAndUpdate reads that null as the user no longer having
     * the group.
     */
    @Override
    public Group getGroupFromNet(long gid) {
        try {
            return resource("/groups/${gid}", "gid", gid).get(Group.class);
        } catch (ResourceException e) {
            Log.w(TAG, "group not fetched: " + gid, e);
            return null;
        }
    }

    /**
     * Same endpoint as getGroupFromNet, but read as a raw map, and failures propagate to the
     * caller. The cast from raw Map.class is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getGroupDetail(long gid) throws ResourceException {
        return resource("/groups/${gid}", "gid", gid).get(Map.class);
    }

    /**
     * Sends the given fields as a PATCH and returns the server's reply as a raw map.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> detail) throws ResourceException {
        return resource("/groups/${gid}", "gid", gid).patch(detail, Map.class);
    }

    @Override
    public ResultGetGroupMemberList getGroupMemberList(long gid, int offset, int limit) throws ResourceException {
        return resource("/groups/${gid}/members?$offset=${offset}&$limit=${limit}", "gid", gid, "offset", offset,
                "limit", limit).get(ResultGetGroupMemberList.class);
    }

    /**
     * Returns null on failure instead of throwing, like getGroupFromNet.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getGroupMemberDetail(long gid, String uri) {
        try {
            return resource("/groups/${gid}/members/${uri}", "gid", gid, "uri", uri).get(Map.class);
        } catch (ResourceException e) {
            Log.w(TAG, "member not fetched: " + gid + "/" + uri, e);
            return null;
        }
    }

    /**
     * Returns true whenever the PATCH doesn't throw. The reply is parsed as a map and dropped.
     */
    @Override
    public boolean modGroupMemberInfo(long gid, String uri, Map<String, Object> property) throws ResourceException {
        resource("/groups/${gid}/members/${uri}", "gid", gid, "uri", uri).patch(property, Map.class);
        return true;
    }

    @Override
    public ResultGroupInvite inviteGroup(long gid, String... uids) throws ResourceException {
        return resource("/groups/${gid}/members", "gid", gid).post(uids(uids), ResultGroupInvite.class);
    }

    /**
     * Success here means no ResourceException was thrown; this method, like dismissGroup and
     * cancelGroupAdmin, never returns false.
     */
    @Override
    public boolean removeGroupMember(long gid, String uri) throws ResourceException {
        resource("/groups/${gid}/members/${uri}", "gid", gid, "uri", uri).delete();
        return true;
    }

    @Override
    public boolean dismissGroup(long gid) throws ResourceException {
        resource("/groups/${gid}", "gid", gid).delete();
        return true;
    }

    /**
     * The request is addressed by the applicant's uid under the group, and the server's reply is
     * discarded.
     */
    @Override
    public void approveGroup(String uid, long gid, PatchGroupApproveCont approve) throws ResourceException {
        resource("/groups/${gid}/requests/${uid}", "gid", gid, "uid", uid).patch(approve, Map.class);
    }

    /**
     * On failure this returns Collections.emptyList(), which is immutable, so callers can't add to
     * that result.
     */
    @Override
    public List<GroupRequest> getGroupJoinRequestListByPage(long gid, int offset, int limit) {
        try {
            return resource("/groups/${gid}/requests?$offset=${offset}&$limit=${limit}", "gid", gid, "offset", offset,
                    "limit", limit).get(RequestList.class).items;
        } catch (ResourceException e) {
            Log.w(TAG, "requests not fetched: " + gid, e);
            return Collections.emptyList();
        }
    }

    /**
     * Ownership moves with a PUT of {"owner_uri": newOwnerUri}; true means only that the call
     * didn't throw.
     */
    @Override
    public boolean transferGroup(long gid, String newOwnerUri) throws ResourceException {
        Map<String, Object> body = new HashMap<>();
        body.put("owner_uri", newOwnerUri);
        resource("/groups/${gid}/owner", "gid", gid).put(body, Map.class);
        return true;
    }

    @Override
    public boolean addGroupAdmin(long gid, String... uids) throws ResourceException {
        resource("/groups/${gid}/admins", "gid", gid).post(uids(uids), Map.class);
        return true;
    }

    @Override
    public boolean cancelGroupAdmin(long gid, String uid) throws ResourceException {
        resource("/groups/${gid}/admins/${uid}", "gid", gid, "uid", uid).delete();
        return true;
    }

    /**
     * Sends config.getIntValue() as cfg_mobile and returns false instead of throwing. Only the
     * server changes here; dbModGroupMessageConf updates the local copy.
     */
    @Override
    public boolean netModGroupMessageConfig(long gid, String uri, GroupMessageConfig config) {
        Map<String, Object> body = new HashMap<>();
        body.put("cfg_mobile", config.getIntValue());
        try {
            resource("/groups/${gid}/members/${uri}/message_config", "gid", gid, "uri", uri).put(body, Map.class);
            return true;
        } catch (ResourceException e) {
            Log.w(TAG, "message config not set: " + gid, e);
            return false;
        }
    }

    @Override
    public GroupNotice postGroupNotice(long gid, PostGroupNotice notice) throws ResourceException {
        return resource("/groups/${gid}/notices", "gid", gid).post(notice, GroupNotice.class);
    }

    @Override
    public void modifyGroupNotice(long gid, long noticeId, PostGroupNotice notice) throws ResourceException {
        // The server's reply is parsed as a GroupNotice and then discarded.
        resource("/groups/${gid}/notices/${id}", "gid", gid, "id", noticeId).put(notice, GroupNotice.class);
    }

    @Override
    public GroupNotice deleteGroupNotice(long gid, long noticeId, PostGroupNotice notice) throws ResourceException {
        // The notice argument is not sent; the DELETE is addressed by gid and id alone.
        return resource("/groups/${gid}/notices/${id}", "gid", gid, "id", noticeId).delete(GroupNotice.class);
    }

    /**
     * On failure this returns a new, empty result rather than null.
     */
    @Override
    public ResultGetGroupNoticeList getGroupNoticeList(long gid, int offset, int limit) {
        try {
            return resource("/groups/${gid}/notices?$offset=${offset}&$limit=${limit}", "gid", gid, "offset", offset,
                    "limit", limit).get(ResultGetGroupNoticeList.class);
        } catch (ResourceException e) {
            Log.w(TAG, "notices not fetched: " + gid, e);
            return new ResultGetGroupNoticeList();
        }
    }

    @Override
    public GroupSynInfo getGroupSynInfo() throws ResourceException {
        // Starts from the server's revision info for the current user and overwrites myGroupRev
        // with the local revision, so one object carries both. Any negative local value is
        // normalised to -1: a stored -3 becomes -1, while 42 stays 42. A server failure propagates
        // before the local revision is read.
        GroupSynInfo info = getGroupSynRev(IMSDKGlobalVariable.getCurrentUri());
        // With no revision stored here, the whole list is fetched (-1), as on the first start.
        if (getGroupSynRevLocal() < 0) {
            info.myGroupRev = -1;
        } else {
            info.myGroupRev = getGroupSynRevLocal();
        }
        return info;
    }

    @Override
    public GroupSynInfo getGroupSynInfoRev(String gid) throws ResourceException {
        // Unlike the other group calls here, the gid arrives as text and is bound as given.
        return resource("/groups/${gid}/syn_info", "gid", gid).get(GroupSynInfo.class);
    }

    @Override
    public GroupSynInfo getGroupSynRev(String uri) throws ResourceException {
        return resource("/users/${uri}/group_syn_info", "uri", uri).get(GroupSynInfo.class);
    }

    @Override
    public ResultGroupSyn getGroupSyn(String uri, long rev, int limit) throws ResourceException {
        return resource("/users/${uri}/group_syn?rev=${rev}&$limit=${limit}", "uri", uri, "rev", rev, "limit", limit)
                .get(ResultGroupSyn.class);
    }

    @Override
    public ResultGroupMemberSyn getGroupMemberSyn(long gid, long rev, int limit) throws ResourceException {
        return resource("/groups/${gid}/member_syn?rev=${rev}&$limit=${limit}", "gid", gid, "rev", rev, "limit", limit)
                .get(ResultGroupMemberSyn.class);
    }

    // ---- local database and sync state ----

    @Override
    public List<Group> dbGetGroupList(int offset, int limit) {
        try {
            // Ordered by gid, so offset and limit pages follow a fixed order between calls. A
            // failed read returns null, not an empty list.
            return db().findAll(Selector.from(Group.class).orderBy(Group.COLUMN_GID).limit(limit).offset(offset));
        } catch (DbException e) {
            Log.w(TAG, "groups not read", e);
            return null;
        }
    }

    @Override
    public Group dbGetGroup(long gid) {
        try {
            return db().findFirst(Selector.from(Group.class).where(Group.COLUMN_GID, "=", gid));
        } catch (DbException e) {
            Log.w(TAG, "group not read: " + gid, e);
            return null;
        }
    }

    @Override
    public int dbSaveGroup(Group group) {
        try {
            // The row is written before MyGroups is told, so when saveOrUpdate throws, MyGroups
            // isn't updated and 0 is returned.
            db().saveOrUpdate(group);
            MyGroups.getInstance().stored(group);
            return 1;
        } catch (DbException e) {
            Log.w(TAG, "group not stored: " + group.getGid(), e);
            return 0;
        }
    }

    @Override
    public void dbDeleteGroup(long gid) throws DbException {
        // The group row goes first and its member rows second. If the first delete throws, the
        // members are left stored.
        db().delete(Group.class, WhereBuilder.b(Group.COLUMN_GID, "=", gid));
        db().delete(GroupMember.class, WhereBuilder.b(GroupMember.COLUMN_GID, "=", gid));
    }

    @Override
    public void dbModGroupMessageConf(long gid, GroupMessageConfig config) {
        // Reads, modifies and writes the stored group, and does nothing when the group isn't
        // stored. The save goes through dbSaveGroup, so MyGroups sees the new config as well.
        Group group = dbGetGroup(gid);
        if (group != null) {
            group.setGroupMessageConfig(config.getIntValue());
            dbSaveGroup(group);
        }
    }

    @Override
    public List<GroupMember> getGroupMemberListDb(long gid, int offset, int limit) {
        try {
            // Members are paged in uri order. A failed read gives a new, mutable empty list.
            return db().findAll(Selector.from(GroupMember.class).where(GroupMember.COLUMN_GID, "=", gid)
                    .orderBy(GroupMember.COLUMN_URI).limit(limit).offset(offset));
        } catch (DbException e) {
            Log.w(TAG, "members not read: " + gid, e);
            return new ArrayList<>();
        }
    }

    @Override
    public GroupMember dbGetGroupMemberByUri(long gid, String uri) {
        try {
            return db().findFirst(Selector.from(GroupMember.class).where(GroupMember.COLUMN_GID, "=", gid)
                    .and(GroupMember.COLUMN_URI, "=", uri));
        } catch (DbException e) {
            Log.w(TAG, "member not read: " + gid + "/" + uri, e);
            return null;
        }
    }

    @Override
    public void dbSaveGroupMemberList(long gid, List<GroupMember> members) throws DbException {
        // Each member gets this gid before createId runs, so createId sees the right group. All
        // old rows for the gid are then deleted before the new ones are written, so members absent
        // from the list disappear. An empty list clears the group's members.
        for (GroupMember member : members) {
            member.gid = gid;
            member.createId();
        }
        db().delete(GroupMember.class, WhereBuilder.b(GroupMember.COLUMN_GID, "=", gid));
        db().saveOrUpdateAll(members);
    }

    @Override
    public void dbSaveOrUpdateGroupMember(GroupMember member) throws DbException {
        // createId runs before every save, as in dbSaveGroupMemberList.
        member.createId();
        db().saveOrUpdate(member);
    }

    @Override
    public void dbSaveOrUpdateGroupMemberList(long gid, List<String> uids) {
        // Makes one reflashGroupMember call per uid, in list order. This method itself returns
        // nothing.
        for (String uid : uids) {
            GroupMember.reflashGroupMember(gid, uid);
        }
    }

    @Override
    public void dbModGroupMember(GroupMember member) throws DbException {
        // A modified member is written whole through the same save path as a new one.
        dbSaveOrUpdateGroupMember(member);
    }

    @Override
    public void dbDeleteGroupMember(long gid, String uri) throws DbException {
        db().delete(GroupMember.class, WhereBuilder.b(GroupMember.COLUMN_GID, "=", gid)
                .and(GroupMember.COLUMN_URI, "=", uri));
    }

    @Override
    public List<RoleInfo> dbGetGroupRoles() {
        // Never returns null. When findAll throws, the log gets a warning and the empty list is
        // returned.
        List<RoleInfo> roles = new ArrayList<>();
        try {
            for (Object info : db().findAll(GroupRoleInfo.class)) {
                roles.add(((GroupRoleInfo) info).getRoleInfo());
            }
        } catch (DbException e) {
            Log.w(TAG, "roles not read", e);
        }
        return roles;
    }

    @Override
    public long getGroupSynRevLocal() {
        // The group-list and member revisions all live in GroupConfig, so they are shared by every
        // GroupOperatorImpl instance.
        return GroupConfig.getInstance().getGroupSynRev();
    }

    @Override
    public void saveGroupSynRev(long rev) {
        GroupConfig.getInstance().saveGroupSynRev(rev);
    }

    @Override
    public void saveGroupSynTime(long time) {
        GroupConfig.getInstance().saveSynGroupTime(time);
    }

    @Override
    public long getGroupLevelSynTime() {
        return GroupConfig.getInstance().getGroupLevelSynTime();
    }

    @Override
    public long getGroupMemberSynRevLocal(long gid) {
        // Member revisions are keyed in GroupConfig by the gid as text, so gid 1001 is stored
        // under "1001". The getter and saveGroupMemberSynRev both use String.valueOf, so their
        // keys match.
        return GroupConfig.getInstance().getGroupMemberSynRev(String.valueOf(gid));
    }

    @Override
    public void saveGroupMemberSynRev(long gid, long rev) {
        GroupConfig.getInstance().saveGroupMemberSynRev(String.valueOf(gid), rev);
    }
}

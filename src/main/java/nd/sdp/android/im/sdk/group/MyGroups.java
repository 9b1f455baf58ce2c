package nd.sdp.android.im.sdk.group;

import com.nd.smartcan.core.restful.ResourceException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import rx.Observable;
import rx.Subscriber;

/**
 * The signed-in user's groups: the groups loaded for the user (by conversation id), their
 * members and settings, and the observers told of every change to them.
 */
public class MyGroups {
    public static final MyGroups INSTANCE = new MyGroups();

    private static final String TAG = "MyGroups";

    public final List<IGroupChangedObserver> groupChangedListeners = new CopyOnWriteArrayList<>();
    public final List<IGroupMemberChangedObserver> groupMemberChangedListeners = new CopyOnWriteArrayList<>();
    /** The loaded groups by conversation id. */
    public final Map<String, Group> filterGroups = new ConcurrentHashMap<>();

    private GroupOperator groupOperator;

    private MyGroups() {
    }

    public static MyGroups getInstance() {
        return INSTANCE;
    }

    private GroupOperator operator() {
        if (groupOperator == null) {
            groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        }
        return groupOperator;
    }

    public void setGroupOperator(GroupOperator groupOperator) {
        this.groupOperator = groupOperator;
    }

    /** Replaces the loaded groups with these. */
    public void setGroupCache(List<Group> groups) {
        filterGroups.clear();
        if (groups != null) {
            for (Group group : groups) {
                if (group != null && group.getConvid() != null) {
                    filterGroups.put(group.getConvid(), group);
                }
            }
        }
    }

    /** Loads the user's groups again from the local database. */
    public void reload() {
        groupOperator = null;
        List<Group> groups = new ArrayList<>();
        int offset = 0;
        final int len = 200;
        while (true) {
            List<Group> page = operator().dbGetGroupList(offset, len);
            if (page == null) {
                break;
            }
            groups.addAll(page);
            if (page.size() < len) {
                break;
            }
            offset += len;
        }
        setGroupCache(groups);
    }

    public List<Group> getGroupList() {
        return new ArrayList<>(filterGroups.values());
    }

    public Observable<List<Group>> getMyGroupList() {
        return Observable.just(getGroupList());
    }

    public Group getGroupByConversationId(String conversationId) {
        return conversationId == null ? null : filterGroups.get(conversationId);
    }

    /** The loaded group with this gid, else the one in the local database, else null. */
    public Group getLocalGroupByGid(long gid) {
        for (Group group : filterGroups.values()) {
            if (group.getGid() == gid) {
                return group;
            }
        }
        Group group = operator().dbGetGroup(gid);
        if (group != null && group.getConvid() != null) {
            // The loaded groups (just set by a load, whose roles are filled in on them) keep theirs.
            Group held = filterGroups.putIfAbsent(group.getConvid(), group);
            return held == null ? group : held;
        }
        return group;
    }

    /** The group with this gid, fetched from the server and stored when it isn't held here. */
    public Group getGroup(long gid) {
        boolean loaded = GroupInnerUtil.INSTANCE.isLoad();
        for (Group held : filterGroups.values()) {
            loaded |= held.getGid() == gid;
        }
        Group group = getLocalGroupByGid(gid);
        if (loaded) {
            // The user's groups are loading (they bring this one), or this one came with them and its role is on its way.
            return group;
        }
        if (group == null) {
            group = operator().getGroupFromNet(gid);
            if (group != null) {
                operator().dbSaveGroup(group);
                if (group.getConvid() != null) {
                    filterGroups.put(group.getConvid(), group);
                }
            }
        }
        if (group != null && group.getRoleID() == 0) {
            // A group stored without the user's role (fetched here, or by a load that came after the sign-in's): its
            // roles and the user's role in it, as the sign-in load gets them for the groups it loads; stored before the
            // group is told, so no later change to it (a level) is saved over by them.
            try {
                GroupRoleManager.INSTANCE.fixGroupRoles(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri(),
                        Collections.singletonList(group));
            } catch (Exception e) {
                Log.w(TAG, "roles not fetched: " + gid, e);
            }
        }
        return group;
    }

    /** Emits the group with this gid as held locally. */
    public Observable<Group> getLocalGroupObservable(long gid) {
        return Observable.create(new LocalGroupOnSubscribe(this, gid));
    }

    /** Emits the group with this gid, fetched from the server when it isn't held here. */
    public Observable<Group> getGroupObservable(final long gid) {
        return Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                subscriber.onNext(getGroup(gid));
                subscriber.onCompleted();
            }
        });
    }

    /** Emits the detail of the group with this gid, as the server holds it. */
    public Observable<Map<String, Object>> getDetailObservable(long gid) {
        return Observable.create(new GroupExtInfoOnSubscribe(this, gid));
    }

    /** Changes one item of the group's detail on the server and emits the group's new detail. */
    public Observable<Map<String, Object>> getModificationObservable(long gid, String key, String value) {
        return getLocalGroupObservable(gid).flatMap(new GroupModificationFunc(this, key, value));
    }

    /** The group's settings, read from its detail on the server. */
    public Config getConfig(long gid) throws Exception {
        return new Config(operator().getGroupDetail(gid));
    }

    /** The members of the group with this gid as stored locally. */
    public GroupMember[] getMembers(String gid) throws Exception {
        Group group = getLocalGroupByGid(Long.parseLong(gid));
        if (group == null) {
            return new GroupMember[0];
        }
        List<GroupMember> members = group.getMembersAllFromDb();
        return members.toArray(new GroupMember[members.size()]);
    }

    /** Brings the stored members of the group up to date with the server. */
    public void updateGroupMember(long gid) throws Exception {
        GroupInnerUtil.INSTANCE.updateGroupMember(gid, operator());
    }

    /** Leaves the group; on success it is dropped here and the observers are told. */
    public boolean quitGroup(long gid) {
        try {
            if (!operator().removeGroupMember(gid, IMSDKGlobalVariable.getCurrentUri())) {
                return false;
            }
        } catch (Exception e) {
            Log.w(TAG, "quit failed: " + gid, e);
            return false;
        }
        removeGroup(gid);
        return true;
    }

    /** Dissolves the group (the user owns it); on success it is dropped here and the observers are told. */
    public boolean dismissGroup(long gid) throws ResourceException {
        if (!operator().dismissGroup(gid)) {
            return false;
        }
        removeGroup(gid);
        return true;
    }

    /** Drops the group from the loaded ones and the database, and tells the observers. */
    public void removeGroup(long gid) {
        Group group = getLocalGroupByGid(gid);
        if (group != null && group.getConvid() != null) {
            filterGroups.remove(group.getConvid());
        }
        try {
            operator().dbDeleteGroup(gid);
        } catch (Exception e) {
            Log.w(TAG, "group not deleted: " + gid, e);
        }
        for (IGroupChangedObserver observer : groupChangedListeners) {
            observer.onRemoveGroup(gid);
        }
    }

    /** Adds a group the user joined and tells the observers. */
    public void addGroup(Group group) {
        if (group.getConvid() != null) {
            filterGroups.put(group.getConvid(), group);
        }
        for (IGroupChangedObserver observer : groupChangedListeners) {
            observer.onAddGroup(group);
        }
    }

    /** Tells the observers that the group with this gid changed, as the local database holds it. */
    public void broadcastGroup(long gid) {
        Group group = getLocalGroupByGid(gid);
        if (group != null) {
            for (IGroupChangedObserver observer : groupChangedListeners) {
                observer.onGroupInfoChange(group, group.getGroupDetail());
            }
        }
    }

    public void callbackAll(Collection<? extends OnGroupLevelChangedListener> listeners, Group group) {
        for (OnGroupLevelChangedListener listener : listeners) {
            listener.onGroupLevelChanged(group);
        }
    }

    public void callbackAll(Collection<? extends OnGroupMemberChangedListener> listeners, GroupMember member) {
        for (OnGroupMemberChangedListener listener : listeners) {
            listener.onMemberRemoved(member);
        }
    }

    public void onGroupListInit(List<Group> groups) {
        setGroupCache(groups);
        for (IGroupChangedObserver observer : groupChangedListeners) {
            observer.onGroupListInit();
        }
    }

    public void onGroupInitFailed(Throwable throwable) {
        for (IGroupChangedObserver observer : groupChangedListeners) {
            observer.onGroupInitFailed(throwable);
        }
    }

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        if (observer != null && !groupChangedListeners.contains(observer)) {
            groupChangedListeners.add(observer);
        }
    }

    public void removeGroupChangedObserver(IGroupChangedObserver observer) {
        groupChangedListeners.remove(observer);
    }

    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        if (observer != null && !groupMemberChangedListeners.contains(observer)) {
            groupMemberChangedListeners.add(observer);
        }
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        groupMemberChangedListeners.remove(observer);
    }

    /** A group stored anew (renamed here or on the server): the loaded one takes its name. */
    public void stored(Group group) {
        Group held = group.getConvid() == null ? null : filterGroups.get(group.getConvid());
        if (held != null && held != group) {
            held.groupName = group.groupName;
            held.fullSequencer = group.fullSequencer;
            held.simpleSequencer = group.simpleSequencer;
        }
    }

    /** Forgets the loaded groups and the operator of the user who signed out. */
    public void clear() {
        filterGroups.clear();
        groupOperator = null;
    }
}

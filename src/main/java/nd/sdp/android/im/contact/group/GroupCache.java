package nd.sdp.android.im.contact.group;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import rx.Observable;

/**
 * Group members read during the session, by group, and the level each group is known to hold.
 */
public enum GroupCache {
    INSTANCE;

    private final Map<Long, Map<String, GroupMember>> members = new ConcurrentHashMap<>();

    /** The member kept for the group, null when none is kept. */
    public GroupMember getMember(long gid, String uri) {
        Map<String, GroupMember> group = members.get(gid);
        return group == null || uri == null ? null : group.get(uri);
    }

    public void putMember(GroupMember member) {
        Map<String, GroupMember> group;
        synchronized (members) {
            group = members.get(member.getGid());
            if (group == null) {
                group = new ConcurrentHashMap<>();
                members.put(member.getGid(), group);
            }
        }
        if (member.getUri() != null) {
            group.put(member.getUri(), member);
        }
    }

    /** Takes the member out of the cache and returns it, null when none was kept. */
    public GroupMember removeMember(long gid, String uri) {
        Map<String, GroupMember> group = members.get(gid);
        return group == null || uri == null ? null : group.remove(uri);
    }

    /** Emits the group's known level as JSON ({"gid":..,"levelID":..}), or null for an unknown group. */
    public Observable<String> getGroupCachedLevelInfo(long gid) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        if (group == null) {
            return Observable.just(null);
        }
        try {
            return Observable.just(new JSONObject().put("gid", gid).put("levelID", group.getLevelID()).toString());
        } catch (JSONException e) {
            return Observable.just(null);
        }
    }

    public void clear() {
        members.clear();
    }
}

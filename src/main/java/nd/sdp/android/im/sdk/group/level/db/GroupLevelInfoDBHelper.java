package nd.sdp.android.im.sdk.group.level.db;

import android.content.Context;

import java.util.List;

/**
 * Reads the stored group level definitions for a user's group.
 */
public class GroupLevelInfoDBHelper {
    private final Context context;

    public GroupLevelInfoDBHelper(Context context, String uri) {
        this.context = context;
    }

    /** The level definitions a group can hold; they are the same for every group. */
    public List<GroupLevelInfo> getGroupLevelInfo(long gid) {
        return GroupLevelDbOperator.INSTANCE.getAllLevelInfo(context);
    }
}

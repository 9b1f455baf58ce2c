package nd.sdp.android.im.contact.group;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

/**
 * Reads group data out of the JSON of group system messages.
 */
public final class GroupConverter {
    private GroupConverter() {
    }

    /**
     * The level a level message describes: levelID, level (number), name and icon; the whole
     * message is kept as the level's raw settings (its privileges and upgrade conditions).
     */
    public static GroupLevelInfo toGroupLevelInfo(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        return new GroupLevelInfo(data.optInt("levelID"), data.optInt("level"), data.optString("name"),
                data.optString("icon"), json);
    }
}

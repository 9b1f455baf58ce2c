package nd.sdp.android.im.sdk.group.sysMsg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads parts of group system messages.
 */
public final class SysMsgJsonHelper {
    private SysMsgJsonHelper() {
    }

    /** The non-empty uids of the message's "members" array; empty when it has none. */
    public static ArrayList<String> getUidsFromJson(JSONObject message) {
        ArrayList<String> uids = new ArrayList<>();
        JSONArray members = message == null ? null : message.optJSONArray("members");
        if (members != null) {
            for (int i = 0; i < members.length(); i++) {
                String uid = members.optString(i);
                if (uid != null && uid.length() > 0) {
                    uids.add(uid);
                }
            }
        }
        return uids;
    }
}

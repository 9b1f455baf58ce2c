package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system message: a JSON object whose "cmd" names what happened (a group member added, a
 * friend request, ...); the rest of the object holds the details.
 */
public class SystemMessageImpl extends SDPMessageImpl {
    public static final String CONTENT_TYPE = "system/json";

    public SystemMessageImpl(String rawMessage) {
        super(CONTENT_TYPE, rawMessage);
        saveDb = false;
    }

    /** The command of the message, empty when it holds none or is no JSON object. */
    public String getCommand() {
        try {
            return new JSONObject(rawMessage).optString("cmd");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}

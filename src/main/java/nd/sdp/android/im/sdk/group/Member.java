package nd.sdp.android.im.sdk.group;

import java.util.HashMap;
import java.util.Map;

/**
 * A member of a group as the chat knows it: the user, the role and the member's own attributes.
 */
public class Member {
    private String uid;
    private int role;
    private final Map<String, Object> attrs = new HashMap<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}

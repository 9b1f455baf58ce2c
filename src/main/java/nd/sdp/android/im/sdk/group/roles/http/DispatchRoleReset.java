/*
 * Carries a role reset notice for a group, holding only the command name and group id bound from
 * cmd and gid.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 角色重置
 */
public class DispatchRoleReset {

    @JsonProperty("cmd")
    private String cmd = "";

    /**
     * 群Id
     */
    @JsonProperty("gid")
    private long gid;

    public DispatchRoleReset() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCmd() {
        return cmd;
    }

    /**
     * Returns 0 when gid is absent.
     */
    public long getGid() {
        return gid;
    }

    public void setCmd(String value) {
        cmd = value;
    }

    public void setGid(long value) {
        gid = value;
    }
}

/*
 * Carries a notice that group members' role changed: the command name, group id, member ids,
 * operator, operation type, role id and a hidden flag. Jackson builds it from JSON through the
 * no-argument constructor and the @JsonProperty fields, and the getters then expose those values
 * to callers.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 成员角色变化
 */
public class DispatchGMemberRoleChanged {
    /**
     * Defaults to an empty string, so a message without a cmd key still gives a non-null getCmd().
     */
    @JsonProperty("cmd")
    private String cmd = "";

    /**
     * Stays 0L when gid is absent.
     */
    @JsonProperty("gid")
    private long gid = 0L;

    public DispatchGMemberRoleChanged() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCmd() {
        return cmd;
    }

    public long getGid() {
        return gid;
    }

    /**
     * Returns the raw hidden int. Nothing here gives particular values a meaning, and it is 0 when
     * the key is missing.
     */
    public int getHidden() {
        return hidden;
    }

    /**
     * May be null when the JSON has no members key, since this field has no initializer.
     */
    public List<String> getMembers() {
        return members;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * Returns 0 when role_id is absent. Unlike operationType and operator, roleId and hidden get
     * no explicit default.
     */
    public int getRoleID() {
        return roleId;
    }

    /**
     * 是否隐藏
     */
    @JsonProperty("hidden")
    private int hidden;

    /**
     * 群成员
     */
    @JsonProperty("members")
    @JsonDeserialize(contentAs = String.class)
    private List<String> members;

    /**
     * 操作类型
     */
    @JsonProperty("operation_type")
    private String operationType = "";

    /**
     * 操作者
     */
    @JsonProperty("operator")
    private String operator = "";

    /**
     * 角色ID
     */
    @JsonProperty("role_id")
    private int roleId;

    public void setCmd(String value) {
        cmd = value;
    }

    public void setGid(long value) {
        gid = value;
    }

    public void setHidden(int value) {
        hidden = value;
    }

    public void setMembers(List<String> value) {
        members = value;
    }

    public void setOperationType(String value) {
        operationType = value;
    }

    public void setOperator(String value) {
        operator = value;
    }

    public void setRoleID(int value) {
        roleId = value;
    }
}

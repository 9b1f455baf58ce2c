/*
 * Lists the permissions a group role can hold and maps their strings back to constants. Each
 * constant carries a string value equal to its own name.
 */
package nd.sdp.android.im.sdk.group.roles;

import com.nd.sdp.imapp.fix.Hack;

public enum RolePermission {

	/**
     * 允许修改群组信息
     */
	EDIT_INFO("EDIT_INFO"),

    /**
     * 允许设置群申请策略
     */
	SET_REQUEST_POLICY("SET_REQUEST_POLICY"),

    /**
     * 允许审核群申请
     */
	AUDIT_REQUEST("AUDIT_REQUEST"),

    /**
     * 允许授予角色
     */
	GRANT_ROLE("GRANT_ROLE"),

    /**
     * 允许移出群成员
     */
	REMOVE_MEMBER("REMOVE_MEMBER"),

    /**
     * 允许群文件夹上传文件
     */
	UPLOAD_FILE("UPLOAD_FILE"),

    /**
     * 允许管理群文件夹
     */
	MANAGE_FILE("MANAGE_FILE"),

    /**
     * 允许发送定时消息
     */
	SEND_TIMED_MSG("SEND_TIMED_MSG"),

    /**
     * 是否允许邀请成员到聊天组
     */
	INVITE("INVITE"),

    /**
     * 是否允许发布公告
     */
	PUBLISH_GRP_AD("PUBLISH_GRP_AD"),

    /**
     * 是否允许审批邀请
     */
	MANAGE_INVITATION("MANAGE_INVITATION");

    /**
     * String form of the permission; only the constructor sets it.
     */
    private String value;

    RolePermission(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Scans values() in declaration order and compares with equals, so matching is case-sensitive.
     * For example, "INVITE" gives INVITE, while "invite", null or any unknown string gives null.
     */
    public static RolePermission getType(String value){
        for (RolePermission type : RolePermission.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

}

/*
 * Defines the ORM row for one role of one group in table contact_group_role_relation, with an
 * index on group id and role id created after the table. The full RoleInfo is kept as JSON in
 * roleRaw, and the name is also stored in its own column. GroupRoleDbOperator queries by the
 * FIELD_GID and FIELD_ROLE_ID column names declared here and calls getRoleInfo to rebuild the
 * RoleInfo.
 */
package nd.sdp.android.im.sdk.group.roles.db;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

//群角色
@Table(name = GroupRoleInfo.TABLE_NAME, 
	execAfterTableCreated = "CREATE INDEX IF NOT EXISTS contack_group_role_relation_idx ON " + GroupRoleInfo.TABLE_NAME + "(" + GroupRoleInfo.FIELD_GID + ", " + GroupRoleInfo.FIELD_ROLE_ID + ")")
public class GroupRoleInfo {
	public static final String TABLE_NAME = "contact_group_role_relation";
	public static final String FIELD_GID = "_gid";
	public static final String FIELD_ROLE_ID = "_role_id";	
	
	/**
	 * Row key in column _id; neither constructor sets it.
	 */
	@Id(column = "_id")
	private Long id;

	protected @Column(column = FIELD_GID) long gid;
	private @Column(column = FIELD_ROLE_ID) int roleId;
	private @Column(column = "_role_name") String roleName;
	private @Column(column = "_role_raw") String roleRaw;
	
	public GroupRoleInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Passes gid, roleName and roleRaw through ParamUtils checks whose messages demand a gid not
	 * below 0 and a non-empty name and JSON. roleId is stored unchecked, and the setters skip
	 * these checks.
	 */
	public GroupRoleInfo(long gid, int roleId, String roleName, String roleRaw) {
		this.gid = ParamUtils.checkNotLessThan(gid, 0L, "gid can not less than 0");
		this.roleId = roleId;
		this.roleName = ParamUtils.checkStringNotEmpty(roleName, "Role Name can not be empty");
		this.roleRaw = ParamUtils.checkStringNotEmpty(roleRaw, "Role Raw Json String can not be empty");
	}
	
	public long getGid() {
		return gid;
	}

	public Long getId() {
		return id;
	}

	public int getRoleId() {
		return roleId;
	}

    /**
     * 变换Raw字符串为RoleInfo对象
     */
	public RoleInfo getRoleInfo() {
		// Parses roleRaw with ClientResourceUtils; on any failure it prints the stack trace, logs
		// the raw text and returns null.
		RoleInfo roleInfo = null;
		try {
			roleInfo = ClientResourceUtils.stringToObj(roleRaw, RoleInfo.class);		
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("GroupRoleInfo", "error in raw:" + roleRaw);	
		}
		
		return roleInfo;
	}

	public String getRoleName() {
		return roleName;
	}	

	public String getRoleRaw() {
		return roleRaw;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleRaw(String roleRaw) {
		this.roleRaw = roleRaw;
	}
}

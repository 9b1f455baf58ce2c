/*
 * Caches group roles in the local contact database as GroupRoleInfo rows keyed by group id and
 * role id, reached through INSTANCE. Writes serialize each RoleInfo to JSON and store it with the
 * ids and name; reads select rows by group and parse the JSON back. saveAllRoleInfo replaces a
 * group's whole set, while the saveOrUpdate methods merge single roles into it.
 */
package nd.sdp.android.im.sdk.group.roles.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public enum GroupRoleDbOperator {
	
	INSTANCE;

	GroupRoleDbOperator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A null context or a gid of 0 or below makes this a no-op, while database errors propagate to
	 * the caller.
	 */
	public void deleteRoleInfos(Context context, long gid) throws Exception {
		if(context != null && gid > 0) {
			//删除该群的角色记录
			WhereBuilder builder = WhereBuilder.b(GroupRoleInfo.FIELD_GID, "=", gid);
			ContactDbUtil.createDbUtil(context).delete(GroupRoleInfo.class, builder);	
		}
	}
	
	/**
	 * 取得群角色列表
	 * @param gid 群id
	 */
	public List<GroupRoleInfo> getAllRoleInfo(Context context, Long gid) {
		// Results come back sorted by role id. A null context, a gid of 0 or less, or a failed
		// query all yield null.
		if(context != null && gid > 0) {
			//查询群角色
			Selector selector = Selector.from(GroupRoleInfo.class);
			selector.orderBy(GroupRoleInfo.FIELD_ROLE_ID);
			selector.where(GroupRoleInfo.FIELD_GID, "=", gid);
			
			try {
				return ContactDbUtil.createDbUtil(context).findAll(selector);
			} catch (Exception e) {
				LogUtils.e("change Friend note error", e);
			}
		}
		
		return null;
	}

	public GroupRoleInfo getGroupRoleInfo(Context context, long gid, int rid) {
		// A rid of 0 or below returns null without querying.
		if(context == null || gid <= 0 || rid <=0) return null;
		
		//群角色信息的查询条件
		Selector selector = Selector.from(GroupRoleInfo.class);
		selector.orderBy(GroupRoleInfo.FIELD_ROLE_ID);
		selector.where(GroupRoleInfo.FIELD_GID, "=", gid);
		selector.and(WhereBuilder.b(GroupRoleInfo.FIELD_ROLE_ID, "=", rid));
		
		GroupRoleInfo groupRoleInfo = null;
		try {
			//查询群角色
			groupRoleInfo =  (GroupRoleInfo) ContactDbUtil.createDbUtil(context).findFirst(selector);
		} catch (Exception e) {
			LogUtils.e("change Friend note error", e);
		}
		
		return groupRoleInfo;
	}
	/**
	 * 取得群角色列表
	 * @param gid 群id
	 */
	public List<RoleInfo> getRoleInfos(Context context, Long gid) {
		// Passes on null from getAllRoleInfo. Rows whose stored JSON fails to parse appear as null
		// elements.
		List<GroupRoleInfo> groupRoles = getAllRoleInfo(context, gid);
		if(groupRoles == null)
			return null;
		
		List<RoleInfo> roleInfos = new ArrayList<RoleInfo>();
		for(GroupRoleInfo gri : groupRoles) {
			roleInfos.add(gri.getRoleInfo());
		}
		return roleInfos;
	}
	
	public void saveAllRoleInfo(Context context, String gid, GroupRoleList grl) throws Exception {
		// An empty or missing role list returns early, so it never clears the group's existing
		// rows.
		if(context == null || TextUtils.isEmpty(gid) || grl == null || grl.getRoleList() == null || grl.getRoleList().size() <= 0)
			return;
		
		List<GroupRoleInfo> listGroupRole = new ArrayList<GroupRoleInfo>();
		for(RoleInfo role : grl.getRoleList()) {
			String roleRaw = ClientResourceUtils.turnObjectToJsonParams(role);
			// gid is parsed here, before any deletion, so a non-numeric gid such as "abc" throws
			// NumberFormatException and leaves stored rows untouched.
			listGroupRole.add(new GroupRoleInfo(Long.parseLong(gid), role.getId(), role.getName(), roleRaw));
		}
		
		// 先删除数据库记录，然后再更新
		deleteRoleInfos(context, Long.parseLong(gid));

		ContactDbUtil.createDbUtil(context).saveOrUpdateAll(listGroupRole);
	}
	
	public void saveOrUpdateRoleInfos(Context context, long gid, List<RoleInfo> listRole) {
		// Each role is merged on its own; saveOrUpdateRoleInfo logs its own failures, so one bad
		// role does not stop the rest.
		if(gid <= 0 || listRole == null || listRole.size() <= 0 )
			return;

		for(RoleInfo role : listRole) {
			saveOrUpdateRoleInfo(context, gid, role);
		}
	}
	
	public void saveOrUpdateRoleInfo(Context context, long gid, RoleInfo role) {
		try {
			//判断群角色信息是否存在
			Selector selector = Selector.from(GroupRoleInfo.class);
			selector.where(GroupRoleInfo.FIELD_GID, "=", gid);
			selector.and(WhereBuilder.b(GroupRoleInfo.FIELD_ROLE_ID, "=", role.getId()));
			GroupRoleInfo grInfo = null;
			// If the lookup throws, the error is logged and grInfo stays null, so the role is
			// written as a new row.
			try {
				grInfo =  (GroupRoleInfo) ContactDbUtil.createDbUtil(context).findFirst(selector);
			} catch (Exception e) {
				LogUtils.e("getFriendByConvId error", e);
			}
			
			String roleRaw = ClientResourceUtils.turnObjectToJsonParams(role);
			if(grInfo == null) {
				grInfo = new GroupRoleInfo(gid, role.getId(), role.getName(), roleRaw);
			}
			else {
				//群角色信息已存在，更新下
				grInfo.setRoleId(role.getId());
				grInfo.setRoleName(role.getName());
				grInfo.setRoleRaw(roleRaw);
			}
			//保存群角色信息
			ContactDbUtil.createDbUtil(context).saveOrUpdate(grInfo);
			
		} catch (Exception e) {
			LogUtils.e("create Friend error", e);
		}
	}
}

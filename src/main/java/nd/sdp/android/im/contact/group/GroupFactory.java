/*
 * Collects the group module's static entry points. The avatar path and every base URL are read
 * from EnvironmentConfig on each call, so a change there shows up in the next call.
 * getGroupOperator builds a new GroupOperatorImpl around the given context. One icon-change
 * listener lives in a static field: a caller registers it with setmIconChangeListener, and
 * removeGroupIconCache then forwards a group id to it, doing nothing while none is set.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 实体群功能提供类，所有接口集中在这里，方便查看
 */
public final class GroupFactory {

    /**
     * Only one listener is held at a time; each call to setmIconChangeListener replaces the
     * previous one, and passing null stops the notifications.
     */
    private static OnGroupIconChangeListener iconChangeListener;

    private GroupFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public interface OnGroupIconChangeListener {
    	void onGroupIconChanged(String groupId);
    }
    
    /**
     * 获取实体群头像路径
     * 如 /{service}/{gid}/avatar/{gid}.jpg
     * @param groupId 实体群的id
     * @return 头像路径
     */
    public static String getGroupAvatarPath(String groupId) {
    	// The group id fills both the directory and the file name, e.g. service "svc" and id "42"
    	// give "/svc/42/avatar/42.jpg".
    	return String.format("/%s/%s/avatar/%s.jpg", EnvironmentConfig.getGroupAvatarService(), groupId, groupId);
    }
    
    /**
     * 获取实体群基础路径。
     * @return 群服务的基础路径
     */
    public static String getBaseUrl() {
        return EnvironmentConfig.getGroupUrl();
    }
    
    public static String getMainGroupBaseUrl() {
    	return EnvironmentConfig.getEntityGroupUrl();
    }
    
    // 角色系统H5页面所需要的基础路径
    public static String getRoleSystemH5BaseUrl() {
    	return EnvironmentConfig.getGroupRoleSystemH5BaseUrl();
    }
    
    /**
     * 等级系统的h5页面所需要的基础路径
     * @return 等级系统路径
     */
    public static String getLevelH5BaseUrl() {
    	return EnvironmentConfig.getGroupLevelH5BaseUrl();
    }
    
    public static String getRecommendBaseUrl() {
    	return EnvironmentConfig.getGroupRecommendUrl();
    }
    
    /**
     * 获取群的操作对象
     * @param context app上下文
     * @param groupPath 未使用
     * @return 群的操作对象
     */
    public static GroupOperator getGroupOperator(Context context, String groupPath) {
        // A fresh operator is created on every call, so two callers never get the same instance
        // from here.
        return new GroupOperatorImpl(context);
    }
    
    /**
     * 通知监听者该群的头像已变化
     * @param groupId 群id
     */
    public static void removeGroupIconCache(String groupId) {
    	if (iconChangeListener != null) {
	    	iconChangeListener.onGroupIconChanged(groupId);
    	}
    }
    
    public static void setmIconChangeListener(
			OnGroupIconChangeListener listener) {
		iconChangeListener = listener;
	}
}

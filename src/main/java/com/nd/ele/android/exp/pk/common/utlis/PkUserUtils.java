/*
 * Null-tolerant accessors that read PK participants' display data from UC user display objects,
 * either directly or through the PK answer or user that carries one. Missing objects give
 * fallbacks instead of exceptions: null for icons, 0 for the user id, an empty string for names
 * when the display or org info is absent, and false for the challenger check.
 */
package com.nd.ele.android.exp.pk.common.utlis;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * Pk用户信息助手
 */
public class PkUserUtils {

    /**
     * 获取用户头像
     *
     * @param pkAnswer Pk答题信息对象
     * @return 用户头像
     */
    public static String getIcon(PkAnswer pkAnswer) {
        // The icon comes only from the answer's UC display; a null answer gives null.
        if (pkAnswer == null) {
            return null;
        }

        // 优先使用uc信息的头像
        return getIcon(pkAnswer.getUcUserDisplay());
    }

    /**
     * 获取用户头像
     *
     * @param ucUserDisplay UC用户显示对象
     * @return 用户头像
     */
    public static String getIcon(UcUserDisplay ucUserDisplay) {
        if (ucUserDisplay == null) {
            return null;
        }

        return ucUserDisplay.getIcon();
    }

    /**
     * 获取用户id
     *
     * @param pkUser pk用户信息对象
     * @return 用户id
     */
    public static long getUserId(PkUser pkUser) {
        // 0 is the fallback when either the user or its UC display is missing.
        long userId = 0;
        if (pkUser != null) {
            UcUserDisplay userDisplay = pkUser.getUcUserDisplay();

            if (userDisplay != null) {
                // 优先读取Uc的用户id
                userId = userDisplay.getUserId();
            }
        }

        return userId;
    }

    /**
     * 获取用户名称
     *
     * @param ucUserDisplay uc用户信息请求对象
     * @return 用户名称
     */
    public static String getUserName(UcUserDisplay ucUserDisplay) {
        // The display name comes first, then the org real name; if both are null or empty, the
        // result is "".
        String userName = "";
        if (ucUserDisplay != null) {
            final String displayName = ucUserDisplay.getDisplayName();
            if (!TextUtils.isEmpty(displayName)) {
                userName = displayName;
            }
            else if (ucUserDisplay.getOrgExinfo() != null &&
                    !TextUtils.isEmpty(ucUserDisplay.getOrgExinfo().getRealName())) {
                userName = ucUserDisplay.getOrgExinfo().getRealName();
            }
        }

        return userName;
    }

    /**
     * 获取用户所属节点名称
     *
     * @param ucUserDisplay uc用户信息对象
     * @return 节点名称
     */
    public static String getNodeName(UcUserDisplay ucUserDisplay) {
        String nodeName = "";
        if (ucUserDisplay != null) {
            UcUserDisplay.OrgExinfoBean orgExinfo = ucUserDisplay.getOrgExinfo();
            if (orgExinfo != null) {
                // Unlike getUserName, there is no emptiness check, so whatever the org info holds
                // is returned.
                nodeName = orgExinfo.getNodeName();
            }
        }

        return nodeName;
    }

    /**
     * 是否当前登录用户是挑战者
     *
     * @param challenger 挑战者
     * @return 是否
     */
    public static boolean isCurrentUserChallenger(UcUserDisplay challenger) {
        boolean isCurrentUser = false;
        if (challenger != null) {
            // The ids are compared as strings, e.g. a challenger id of 1001 must equal "1001";
            // with no logged-in user id the result is false.
            String currentUserId = UCManagerUtil.getUserId();

            isCurrentUser = currentUserId != null && currentUserId.equals(String.valueOf(challenger
                    .getUserId()));
        }

        return isCurrentUser;
    }
}

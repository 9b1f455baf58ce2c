/* Stand-in for the contact library's view helpers (not served): names and titles of users in the org tree, icons,
 * toasts and the layout direction. */
package com.nd.android.mycontact.common;

import com.nd.android.smartcan.vorg.VORGManager;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.smartcan.accountclient.core.User;

import java.util.Locale;
import java.util.Map;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** Whether the app has a virtual organization (VORG) to show users of. */
    public static boolean isVOrgAvaible() {
        return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
    }

    public static void setImageViewDrawable(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /** The user's name, else the user id. */
    public static String getUsrName(User user) {
        String name = user.getUserName();
        return TextUtils.isEmpty(name) ? String.valueOf(user.getUid()) : name;
    }

    /** The user's code in the organization ("org_user_code" of the org info), else "". */
    public static String getUserOrgId(User user) {
        Map<String, Object> info = user.getOrgExInfo();
        Object code = info == null ? null : info.get("org_user_code");
        return code == null ? "" : code.toString();
    }

    /** "name(nickname) code": the nickname only when it differs from the name, the code only when given. */
    public static CharSequence getMainTitle(Context context, String name, String nickName, String orgId) {
        StringBuilder title = new StringBuilder(name == null ? "" : name);
        if (!TextUtils.isEmpty(nickName) && !nickName.equals(name)) {
            title.append('(').append(nickName).append(')');
        }
        if (!TextUtils.isEmpty(orgId)) {
            title.append(' ').append(orgId);
        }
        return new SpannableString(title);
    }

    public static int getLayoutDirection() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

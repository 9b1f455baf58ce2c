/*
 * Static helpers shared by the launchers: the signed-in user's id and nickname, error text for
 * display, a hex MD5 of a string, filtering categories by app name, toasts, a touch test for edit
 * boxes and an installed-package lookup. None of them holds state, and user data is read from
 * UCManager on each call.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AppUtil {
    public static long getCurrentUid() {
        // Stays 0 when there is no current user or the user has no user record.
        long uid = 0;
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }

        return uid;
    }

    public static String getErrorMessage(Context context, Throwable e) {
        String msg = null;
        // Only a DaoException gets a specific text. A null throwable or any other type falls back
        // to the default resource, and so does an empty mapped message.
        if (e instanceof DaoException) {
            msg = ErrorMessageUtils.getErrorMessage(context, (DaoException) e);
        }

        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.appbox_default_err);
        }
        return msg;
    }

    public static String md5(String source) {
        // Null or empty input gives an empty string, not the hash of zero bytes.
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // The bytes come from the platform default charset, which is UTF-8 on Android.
        byte[] filecontent = source.getBytes();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(filecontent);
            for (int i = 0; i < digest.length; ++i) {
                // Masking with 0xFF maps a negative byte into 0..255, and a single digit gets a
                // leading zero, so byte 0x0A becomes "0a". A full digest therefore gives 32
                // lowercase hex characters.
                String hex = Integer.toHexString(0xFF & digest[i]);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
        }
        catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the builder stays empty and "" is returned.
            Logger.e("AppUtil", e.getMessage());
        }

        return builder.toString();
    }

    /**
     * Builds new categories that keep only the category name and the matching items; the items are
     * the same objects as in src. Matching is a case-sensitive substring test, and items without a
     * name never match. Categories with no match are left out, so the result is an empty list, not
     * null, for null or empty src.
     */
    public static List<AppCategory> filterByName(List<AppCategory> src, String filterName) {
        List<AppCategory> list = new ArrayList<AppCategory>();
        if (null != src && !src.isEmpty()) {
            for (AppCategory e : src) {
                List<AppCategoryItem> apps = e.getCategoryItemList();
                if (null != apps && !apps.isEmpty()) {
                    List<AppCategoryItem> filter = null;
                    for (AppCategoryItem f : apps) {
                        String name = f.getName();
                        if (!TextUtils.isEmpty(name) && name.contains(filterName)) {
                            // The list is created only on the first hit, so a null filter marks a
                            // category with no matches.
                            if (null == filter) {
                                filter = new ArrayList<AppCategoryItem>();
                            }

                            filter.add(f);
                        }
                    }

                    if (null != filter) {
                        AppCategory cate = new AppCategory();
                        cate.setCategoryName(e.getCategoryName());
                        cate.setCategoryItemList(filter);

                        list.add(cate);
                    }
                }
            }
        }

        return list;
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        if (null != context) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断触摸点是否在输入框外部
     */
    public static boolean isTouchOutside(View v, MotionEvent event) {
        // Returns false for a null view or one that is not an EditText. Otherwise the event's x
        // and y are compared with the view's window position and size. The tests are strict, so a
        // point exactly on an edge counts as outside.
        if (null != v && v instanceof EditText) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
                return false;
            }
            else {
                return true;
            }
        }

        return false;
    }

    public static PackageInfo getPackageInfoOrNull(Context context, String packetName) {
        PackageInfo pinfo = null;

        // Returns null for an empty name or for a package that is not installed. Flags 0 ask for
        // no extra data.
        if (!TextUtils.isEmpty(packetName)) {
            try {
                PackageManager pm = context.getPackageManager();
                pinfo = pm.getPackageInfo(packetName, 0);
            }
            catch (PackageManager.NameNotFoundException e) {
                Logger.e("AppUtil", e.getMessage());
            }
        }

        return pinfo;
    }


    public static String getCurrentNickname() {
        String nickName = "";
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            nickName = UCManager.getInstance().getCurrentUser().getUser().getNickName();
        }
        // An empty nickname, or no user at all, gives the uid as text, so the result is "0" when
        // nobody is signed in.
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        else {
            return Long.toString(getCurrentUid());
        }

    }
}

/*
 * Decides whether the app now in the foreground is either this app or a system app, so a caller
 * can tell when another app has covered its screen. checkActivity gets the foreground name from
 * getCurrentPackageName, which picks a path by SDK level. It then compares that name with the
 * context's own package and with the system package list from getSystemPackages. That list is a
 * static cache that is filled on first use and shared by every caller. A foreground name that
 * cannot be found counts as a pass.
 */
package com.nd.sdp.uc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 入侵类应用的反劫持工具
 */
public class AntiHijackingUtil {
    private final static String TAG = "AntiHijackingUtil";

    /**
     * Static cache of the package names flagged FLAG_SYSTEM. It is filled by getSystemPackages and
     * shared across all contexts for the life of the process.
     */
    private static List<String> sSystemPackages = new ArrayList<>();
    /**
     * Compared with the processState field that getCurrentPackageNameLollipop reads by reflection.
     */
    private static final int START_TASK_TO_FRONT = 2;

    public AntiHijackingUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断当前顶层页面是否是系统级应用
     *
     * @param context Context
     * @return 是否是系统级别的应用
     */
    public static boolean checkActivity(final Context context) {
        String frontPackageName = getCurrentPackageName(context);
        // A null or empty name counts as a pass, not as a foreign app. The Lollipop path returns
        // null when no process matches or when reflection throws.
        if (TextUtils.isEmpty(frontPackageName) ||
                TextUtils.equals(frontPackageName, context.getPackageName())) {
            return true;
        } else {
            for (String packageName : getSystemPackages(context)) {
                if (TextUtils.equals(packageName, frontPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String getCurrentPackageName(Context context) {
        String currentPackage;
        // From API 21 the foreground is found from the running process list instead of the
        // running-task query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentPackage = getCurrentPackageNameLollipop(context);
        } else {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList =
                    activityManager.getRunningTasks(1);
            currentPackage = taskInfoList.get(0).topActivity.getPackageName();
        }
        return currentPackage;
    }

    /**
     * API>=21
     */
    private static String getCurrentPackageNameLollipop(Context context) {
        String currentPackage = null;

        try {
            // processState is read by reflection. If the field is absent, the exception falls into
            // the catch below and the method returns null.
            Field processStateField =
                    ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList =
                    activityManager.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo topProcess = null;

            // Takes the first process that is IMPORTANCE_FOREGROUND and whose processState equals
            // START_TASK_TO_FRONT, so list order decides ties. With no match, topProcess stays
            // null.
            for (int i = 0; i < processInfoList.size(); ++i) {
                ActivityManager.RunningAppProcessInfo process = processInfoList.get(i);
                if (process.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && processStateField.getInt(process) == START_TASK_TO_FRONT) {
                    topProcess = process;
                    break;
                }
            }

            if (topProcess != null) {
                // checkActivity compares this process name directly with package names.
                currentPackage = topProcess.processName;
            }
        } catch (Exception e) {
            // Any failure is only logged, including a null process list that throws on size(), and
            // the method then returns null.
            Logger.w(TAG, "getCurrentPackageNameLollipop:" + e.getMessage());
        }

        return currentPackage;
    }

    private static List<String> getSystemPackages(Context context) {
        // The list is rebuilt only while the cache is empty, so a device that reports no system
        // apps queries the package manager on every call.
        if (sSystemPackages.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also returns apps that were uninstalled but kept their
            // data, so those names can enter the list.
            List<ApplicationInfo> appLauncherList =
                    packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            Collections.sort(appLauncherList,
                    new ApplicationInfo.DisplayNameComparator(packageManager));
            for (ApplicationInfo appInfo : appLauncherList) {
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    sSystemPackages.add(appInfo.packageName);
                }
            }
        }
        return sSystemPackages;
    }
}

/*
 * Launches an entry that points to a native Android package. launch parses the platform config
 * into a PacketLaunchInfo and rejects items whose version is 0, then looks the package up on the
 * device. A missing package gets an install dialog, an installed one older than the item's version
 * gets an upgrade dialog, and any other installed package is started directly. Both dialogs come
 * from popupUpgradeDialog, which fills an UpgradeInfo from the item's AppVerInfo and download
 * address, while launchApp builds an explicit intent that carries the resolved package parameter.
 * Config problems end in a toast.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppVerInfo;
import com.nd.android.appbox.model.PacketLaunchInfo;
import com.nd.android.appbox.model.PlatformCfg;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

public class PackageAppLaunch extends AbsAppLaunch {

    public PackageAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void showUpdateDialog(Context context, AppCategoryItem item, String appPath, final PacketLaunchInfo info) {
        // 当为强制升级时，直接弹出升级窗口
        DialogInterface.OnClickListener listener = null;
        // For a forced upgrade, or when version info is missing, the listener stays null and no
        // launch callback is passed. Otherwise the listener starts the installed copy and closes
        // the dialog.
        if (item.getAppVerInfo() != null && item.getAppVerInfo().isForce != 1) {
            listener = new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    launchApp(context, info, item);
                    dialog.dismiss();
                }
            };
        }

        // appInstalled is true because this path is reached only for a package found on the
        // device.
        popupUpgradeDialog(context, item, appPath, true, listener);
    }

    private void popupUpgradeDialog(Context context, AppCategoryItem item, String appPath, boolean appInstalled, DialogInterface.OnClickListener listener) {
        int resId = 0;
        AppVerInfo verInfo = item.getAppVerInfo();
        // Checks run in order and the first failure wins: missing version info, then an empty
        // version name, then no network. A failure shows a toast and no dialog.
        if (null == verInfo) {
            resId = R.string.appbox_tip_app_cfg_error;
        }
        else if (TextUtils.isEmpty(verInfo.verName)) {
            resId = R.string.appbox_tip_app_cfg_vername_error;
        }
        else if(!Tools.isNetworkAvailable(context)){
        	resId = R.string.appbox_network_error_to_set_network;
        }

        if (resId != 0) {
            AppUtil.showToastRes(context, resId);
        }
        else {
            UpgradeInfo upgradeInfo = new UpgradeInfo();
            upgradeInfo.setNewestVersionCode(item.getVersion());
            upgradeInfo.setNewestVersionName(verInfo.verName);

            // noteFixed ends up false only when a note URL is set and the inline note is empty,
            // and then a loading text is shown. With no note URL, the inline note is used as it
            // is, even if it is empty.
            boolean noteFixed = !TextUtils.isEmpty(verInfo.note);
            String note;
            if (TextUtils.isEmpty(verInfo.noteUrl)) {
                note = verInfo.note;
                noteFixed = true;// 强制把note设置成固定的
            }
            else if (!noteFixed) {
                note = context.getString(R.string.appbox_version_note_loading);
            }
            else {
                note = verInfo.note;
            }
            upgradeInfo.setNewestVersionHistory(note);
            upgradeInfo.setBetaFlag(verInfo.isBeta == 1);
            upgradeInfo.setForceFlag(verInfo.isForce == 1);

            // The address goes through the account placeholders, the uid macro and the component
            // replacement. An empty result leaves the upgrade without a full package.
            String url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, resolveUrl(item.getAddress()));
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("dentry://")) {
                    String denID = url.substring("dentry://".length(), url.length());
                    url = CsManager.getDownCsUrlByRangeDen(denID);
                }
                else if (!WebViewActivity.isValidUrl(url)) {
                    AppUtil.showToastRes(context, R.string.appbox_tip_app_cfg_url_error);
                    Logger.e("ExternalAppLaunch", "url格式有问题：" + url);
                    return;
                }

                PackageInfo packageInfo = new PackageInfo();
                packageInfo.setPackageUrl(url);
                packageInfo.setPackageMd5(verInfo.md5);
                packageInfo.setPackageSize(verInfo.size);
                upgradeInfo.setFullPackageInfo(packageInfo);
            }

            // A patch description adds an incremental package alongside the full one.
            if (null != verInfo.patch) {
                PackageInfo incrementalPkgInfo = new PackageInfo();
                incrementalPkgInfo.setPackageUrl(verInfo.patch.url);
                incrementalPkgInfo.setPackageMd5(verInfo.patch.md5);
                incrementalPkgInfo.setPackageSize(verInfo.patch.size);
                upgradeInfo.setIncrementalPackageInfo(incrementalPkgInfo);
            }

            ManualUpgradeParam upgradeParam = new ManualUpgradeParam();
            upgradeParam.appName = item.getName();
            upgradeParam.appPath = appPath;
            upgradeParam.upgradeInfo = upgradeInfo;
            upgradeParam.appInstalled = appInstalled;
            // md5为空时，以packageUrl + VersionCode的md5作为标识传递过去
            PackageInfo fullPkgInfo = upgradeInfo.getFullPackageInfo();
            UpgradeDialog updDlg = UpgradeManager.popupUpgradeDialog(context, upgradeParam, listener,
                    ((fullPkgInfo != null && TextUtils.isEmpty(fullPkgInfo.getPackageMd5())) ? AppUtil.md5(fullPkgInfo.getPackageUrl() + upgradeInfo.getNewestVersionCode()): "") );
            updDlg.setTag(item.getId());
           
            // Only when the host is AppboxActivity and the note is still loading is the activity
            // told about the dialog and made its dismiss listener.
            if (context instanceof AppboxActivity) {
                AppboxActivity activity = (AppboxActivity) context;
                if (!noteFixed) {
                    activity.onUpgradeDialogShown(item, updDlg);
                    updDlg.setOnDismissListener(activity);
                }
            }
        }
    }

    private void launchApp(Context context, PacketLaunchInfo info, AppCategoryItem item) {
        Intent intent = new Intent();

        // The package parameter, after placeholder and component replacement, is sent as the
        // externAppParam extra when it is not empty.
        String param = getExternAppParam2(context, item);
        if (!TextUtils.isEmpty(param)) {
            intent.putExtra("externAppParam", param);
        }

        // NEW_TASK is needed because the start below may use the application context, which cannot
        // start an activity without that flag. CLEAR_TOP clears any activities above an existing
        // instance in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PackageManager pm = context.getPackageManager();
        // With no view configured, the package's launcher activity is resolved and the first match
        // is targeted explicitly.
        if (TextUtils.isEmpty(info.view)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(info.pkg);

            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            if (null != activities && !activities.isEmpty()) {
                ResolveInfo activity = activities.iterator().next();
                if (activity != null) {
                    String activityClsName = activity.activityInfo.packageName;
                    String activityName = activity.activityInfo.name;
                    intent.setComponent(new ComponentName(activityClsName, activityName));
                }
            }
        }
        else {
            // A configured view is targeted with ACTION_VIEW only after getActivityInfo confirms
            // that it exists. If it does not, the exception is caught and the launcher filters are
            // added while the action is kept.
            intent.setAction(Intent.ACTION_VIEW);
            ComponentName componentName = new ComponentName(info.pkg, info.view);
            try {
                pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                intent.setComponent(componentName);
            }
            catch (PackageManager.NameNotFoundException e) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(info.pkg);
                // 指定的view找不到时，改用包内的启动Activity
                List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
                if (activities != null && !activities.isEmpty()) {
                    ResolveInfo activity = activities.get(0);
                    if (activity != null) {
                        String activityClsName = activity.activityInfo.packageName;
                        String activityName = activity.activityInfo.name;
                        intent.setComponent(new ComponentName(activityClsName, activityName));
                    }
                }

                Logger.e("ExternalAppLaunch", e.getMessage());
            }
        }

        // No component means nothing in the package matched, so nothing is started and a config
        // error toast is shown.
        if (intent.getComponent() == null) {
            AppUtil.showToastRes(context, R.string.appbox_tip_app_cfg_error);
        }
        else {
            Context appCxt = context.getApplicationContext();
            startIntent(appCxt != null ? appCxt : context, intent);
        }
    }

    private boolean checkVersionAndLaunch(Context context, android.content.pm.PackageInfo pinfo,
            AppCategoryItem item, PacketLaunchInfo launchInfo) {
        // The installed APK's path is passed to the upgrade dialog as appPath.
        String appPath = pinfo.applicationInfo.sourceDir;

        // Example: installed versionCode 5 with item version 6 opens the upgrade dialog, while 6
        // or more launches directly. Both paths count as handled, so this always returns true.
        if (pinfo.versionCode < item.getVersion()) {
            showUpdateDialog(context, item, appPath, launchInfo);
        }
        else {
            launchApp(context, launchInfo, item);
        }

        return true;
    }

    /**
     * Returns null, after a toast and a log entry, when the platform config, its package name or
     * the pkg built from it is empty. Callers treat null as a failed launch.
     */
    private PacketLaunchInfo buildLaunchInfo(Context context, AppCategoryItem item) {
        PacketLaunchInfo launchInfo = null;
        PlatformCfg cfg = item.getPlatformCfg();
        if (null == cfg) {
            AppUtil.showToastRes(context, R.string.appbox_tip_app_cfg_error);
            Logger.e("ExternalAppLaunch", "应用配置的platformCfg为空");
        }
        else {
            String packetName = cfg.packetName;
            if (TextUtils.isEmpty(packetName)) {
                AppUtil.showToastRes(context, R.string.appbox_tip_app_cfg_pkgname_error);
                Logger.e("ExternalAppLaunch", "应用配置的platformCfg.packetName为空");
            }
            else {
                launchInfo = new PacketLaunchInfo(packetName);
                // pkg, not packetName, is what the lookup and the intent use, so it is checked on
                // its own.
                if (TextUtils.isEmpty(launchInfo.pkg)) {
                    AppUtil.showToastRes(context, R.string.appbox_tip_app_cfg_pkgname_error);
                    Logger.e("ExternalAppLaunch", "应用配置的launchInfo.pkg为空");
                    launchInfo = null;
                }
            }
        }

        return launchInfo;
    }

    /**
     * Fails when there is no version info. Otherwise the install dialog counts as handled and true
     * is returned.
     */
    private boolean handleNotInstalled(Context context, AppCategoryItem item) {
        boolean ret = true;
        if (item.getAppVerInfo() == null) {
            AppUtil.showToastRes(context, R.string.appbox_tip_app_cfg_error);
            Logger.e("ExternalAppLaunch", "APK未安装，且未找到版本信息");
            ret = false;
        }
        else {
            showInstallDialog(context, item);
        }

        return ret;
    }

    private void showInstallDialog(Context context, AppCategoryItem item) {
        // The install path uses the same dialog with no APK path, appInstalled set to false and no
        // listener.
        popupUpgradeDialog(context, item, null, false, null);
    }

    @NonNull
    private String getExternAppParam2(Context context, AppCategoryItem item) {
        String temp = "";
        // A null item or a null config starts the component pass from an empty string.
        if (null != item && null != item.getPlatformCfg()) {
            temp = resolveUrl(item.getPlatformCfg().packetParam);
        }

        temp = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, temp);

        Logger.i("ExternalAppLaunch", "getExternAppParam() returned: " + temp);
        return temp;
    }

    @Override
    protected boolean launch(Context context, AppCategoryItem item) {
        boolean ret = false;
        PacketLaunchInfo launchInfo = buildLaunchInfo(context, item);
        if (null != launchInfo) {
            if (item.getVersion() == 0) { // 没有版本信息，不让启动
                ret = false;
                AppUtil.showToastRes(context, R.string.appbox_tip_app_cfg_vercode_error);
            }
            else {
                android.content.pm.PackageInfo pinfo = AppUtil.getPackageInfoOrNull(context, launchInfo.pkg);

                // A package that is not installed goes to the install path, which returns false
                // only when version info is missing.
                if (null == pinfo) {
                    ret = handleNotInstalled(context, item);
                }
                else {
                    ret = checkVersionAndLaunch(context, pinfo, item, launchInfo);
                }
            }
        }

        return ret;
    }
}

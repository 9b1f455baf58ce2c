package com.nd.android.common.update.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

public final class ToolsUtil {

    private static final String DOWNLOAD_DIR = "appfactory_update";

    private ToolsUtil() {
    }

    /**
     * The "update_url" parameter given to AppUpdate, else the app's "update_host" followed by its
     * package name; null when neither is set.
     */
    public static String getUpdateUrl(Context context) {
        Map<String, String> params = AppUpdate.instance().getParam();
        if (params != null && !TextUtils.isEmpty(params.get("update_url"))) {
            return params.get("update_url");
        }
        String host = AppFactory.instance().getEnvironment("update_host");
        return TextUtils.isEmpty(host) ? null : host.replaceAll("/+$", "") + "/" + context.getPackageName() + "/latest";
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDownloadPath(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, DOWNLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Where the full package of that version is kept, e.g. .../appfactory_update/com.app_42.apk.
     */
    public static String getLocalPathFromVersion(Context context, IVersionInfo info) {
        return new File(getDownloadPath(context), context.getPackageName() + "_" + info.getVersionCode() + ".apk").getAbsolutePath();
    }

    public static String getLocalPatchFromVersion(Context context, IVersionInfo info) {
        return new File(getDownloadPath(context), context.getPackageName() + "_" + info.getVersionCode() + ".patch").getAbsolutePath();
    }

    /**
     * True when the file is there with the version's size and MD5 (each checked when the version
     * gives it).
     */
    public static boolean isFileExist(String path, IVersionInfo info) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        if (!TextUtils.isEmpty(info.getSize()) && !String.valueOf(file.length()).equals(info.getSize().trim())) {
            return false;
        }
        return TextUtils.isEmpty(info.getMd5()) || info.getMd5().trim().equalsIgnoreCase(md5(file));
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static long getSdCardAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /**
     * Deletes the files of the folder that end with one of the suffixes, except those named in
     * keep (a null keep keeps nothing).
     */
    public static void deleteDirSubFiles(String dir, String[] suffixes, String[] keep) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile() || (keep != null && Arrays.asList(keep).contains(file.getName()))) {
                continue;
            }
            for (String suffix : suffixes) {
                if (file.getName().endsWith(suffix)) {
                    file.delete();
                    break;
                }
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean checkNetwork(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Whether the update server answers; run off the main thread.
     */
    public static boolean checkNetwork(String host) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    com.nd.smartcan.core.restful.ClientResource.redirect(host)).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.getResponseCode();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Merges the downloaded patch into a full package and answers its path. No patch tool is
     * part of the app, so nothing is merged and "" is answered: the caller then downloads the
     * full package.
     */
    public static String patch(Context context, IVersionInfo info) {
        return "";
    }
}

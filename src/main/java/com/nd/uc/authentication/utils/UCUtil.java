package com.nd.uc.authentication.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.nd.smartcan.frame.util.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/** Helpers of the UC authentication: process, method names, password digest, device header. */
public final class UCUtil {
    /** Added to a password before it is digested, so that the service never sees a plain MD5 of it. */
    private static final String PASSWORD_SALT = "\u00a3uc_password_salt";
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "PATCH"};

    private UCUtil() {
    }

    /** The name of the process this runs in; the package name when the system does not tell. */
    public static String getProcessName() {
        Context context = AppContextUtils.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** True in the app's main process (the one named as the package). */
    public static boolean isMainProcess() {
        return AppContextUtils.getContext().getPackageName().equals(getProcessName());
    }

    /** The request method's name (0 GET, 1 POST, 2 PUT, 3 DELETE, 4 PATCH). */
    public static String methodToString(int method) {
        return method >= 0 && method < METHODS.length ? METHODS[method] : "GET";
    }

    /** The lower-case hex MD5 of the salted password. */
    public static String encryptMD5WithSalt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((password + PASSWORD_SALT).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "uc-coll" header: the device and app the request comes from, as JSON. */
    public static String getUcColl(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version known
        }
        try {
            return new JSONObject().put("device_id", DeviceInfoUtil.getUniqueIdentification(context))
                    .put("app_id", context.getPackageName()).put("app_version", version == null ? "" : version)
                    .put("os", "android").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

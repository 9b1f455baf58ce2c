/* Stand-in for the incremental update SDK (com.nd.rj.common.incrementalupdates, the maker's, not served): only the members the app calls. */
package com.nd.rj.common.incrementalupdates;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo;
import com.nd.smartcan.core.restful.ClientResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/** Shows upgrade dialogs and downloads the packages they offer, then hands them to the installer. */
public final class UpgradeManager {
    private static int sSmallIcon = android.R.drawable.stat_sys_download_done;

    private UpgradeManager() {
    }

    /** The icons of the download notification. */
    public static void setNotificationIcon(int smallIcon, int largeIcon) {
        sSmallIcon = smallIcon;
    }

    /** Shows the dialog of the upgrade; identity names the package file when it has no MD5. */
    public static UpgradeDialog popupUpgradeDialog(Context context, ManualUpgradeParam param,
                                                   DialogInterface.OnClickListener listener, String identity) {
        UpgradeDialog dialog = new UpgradeDialog(context, param, listener, identity);
        dialog.show();
        return dialog;
    }

    /** Downloads the package off the main thread; a complete one (MD5 checked when given) goes to the installer. */
    static void download(final Context context, final PackageInfo pkg, final String identity) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            String name = TextUtils.isEmpty(pkg.getPackageMd5()) ? identity : pkg.getPackageMd5();
            File file = new File(new File(app.getCacheDir(), "upgrade"), name + ".apk");
            try {
                save(pkg.getPackageUrl(), file);
                if (!TextUtils.isEmpty(pkg.getPackageMd5()) && !pkg.getPackageMd5().equalsIgnoreCase(md5(file))) {
                    file.delete();
                    return;
                }
            } catch (IOException e) {
                file.delete();
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(name.hashCode(),
                    new NotificationCompat.Builder(app, "upgrade").setSmallIcon(sSmallIcon)
                            .setContentTitle(file.getName()).build());
            app.startActivity(install);
        }).start();
    }

    private static void save(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(ClientResource.redirect(url)).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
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
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}

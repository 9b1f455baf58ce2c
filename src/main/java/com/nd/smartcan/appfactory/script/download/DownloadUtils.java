package com.nd.smartcan.appfactory.script.download;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadUtils {
    public DownloadUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检查Wifi是否连接上
     */
    public static boolean isWifiOnAndConnected(Context context) {
        // A network id of -1 means Wi-Fi is on but no configured network is connected, so this
        // returns true only when associated with a network.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getNetworkId() != -1;
        } else {
            return false;
        }
    }

    /**
     * Extracts every entry under targetDir, skipping any entry whose canonical path falls outside
     * it. An IOException from opening or writing propagates to the caller.
     */
    public static void unZipFile(String zipPath, String targetDir) throws IOException {
        int iBufferLength = 1024;
        int count;
        ZipFile zip;
        zip = new ZipFile(zipPath);
        // The trailing separator keeps a sibling such as "/data/out2" from passing the prefix test
        // for "/data/out".
        String targetCanonicalPath = new File(targetDir).getCanonicalPath() + File.separator;

        for (Enumeration enumeration = zip.entries(); enumeration.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) enumeration.nextElement();
            if (entry.isDirectory()) {
                File file = new File(targetDir, entry.getName());
                // skip entries that would end up outside the target directory
                if (!file.getCanonicalPath().startsWith(targetCanonicalPath)) {
                    continue;
                }
                if (!file.exists()) {
                    // mkdir creates one level only. Parents that are still missing are created
                    // later by file entries that need them.
                    file.mkdir();
                }
                continue;
            }
            File file = new File(targetDir, entry.getName());
            // skip entries that would end up outside the target directory
            if (!file.getCanonicalPath().startsWith(targetCanonicalPath)) {
                continue;
            }
            InputStream is = zip.getInputStream(entry);
            // File entries can come before their directory entries, so missing parents are created
            // here.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Any existing file at this path is overwritten.
            BufferedOutputStream baos = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buffer = new byte[iBufferLength];
            while (true) {
                if ((count = is.read(buffer)) == -1) {
                    break;
                }
                // read may fill less than the buffer, so only count bytes are written.
                baos.write(buffer, 0, count);
            }
            baos.close();
            is.close();
        }
        zip.close();
    }
}

package com.nd.android.common.update.download;

import java.util.HashSet;
import java.util.Set;

/**
 * The update packages being downloaded or patched, so that a check does not start them twice.
 */
public final class DownloadEntityMgr {

    private static final DownloadEntityMgr sInstance = new DownloadEntityMgr();

    private final Set<String> mDownloading = new HashSet<>();
    private final Set<String> mPatching = new HashSet<>();

    public static DownloadEntityMgr instance() {
        return sInstance;
    }

    private static String key(String url, String path) {
        return url + "|" + path;
    }

    public synchronized boolean isDownloading(String url, String path) {
        return mDownloading.contains(key(url, path));
    }

    public synchronized boolean isPatching(String url, String path) {
        return mPatching.contains(key(url, path));
    }
}

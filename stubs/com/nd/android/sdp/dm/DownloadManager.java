/*
 * Stand-in for the maker's download manager library (not served): downloads a URL (sent to the
 * stand-in server when one is set) into the file the options name, on a worker thread, telling the
 * registered listeners; keeps each finished download's record by its id (the URL).
 */
package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public enum DownloadManager {
    INSTANCE;

    private final OkHttpClient client = new OkHttpClient();
    private final List<DownloadObserver.OnDownloadLisener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, IDownloadInfo> finished = new ConcurrentHashMap<>();

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        listeners.remove(listener);
    }

    /** The record of a finished download, or null. */
    @SuppressWarnings("unchecked")
    public <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> type, String id) {
        IDownloadInfo info = finished.get(id);
        return type.isInstance(info) ? (T) info : null;
    }

    public void start(Context context, final String url, final DownloadOptions options) {
        new Thread(new Runnable() {
            @Override public void run() {
                download(url, new File(options.getParentDirPath(), options.getFileName()));
            }
        }, "download").start();
    }

    void download(String url, File target) {
        try {
            Response response = client.newCall(new Request.Builder().url(ClientResource.redirect(url)).build()).execute();
            if (!response.isSuccessful()) {
                for (DownloadObserver.OnDownloadLisener listener : listeners) {
                    listener.onError(url, response.code());
                }
                return;
            }
            long total = response.body().contentLength();
            target.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    for (DownloadObserver.OnDownloadLisener listener : listeners) {
                        listener.onProgress(url, done, Math.max(total, 0));
                    }
                }
            }
            finished.put(url, new BaseDownloadInfo(url, target.getAbsolutePath()));
            for (DownloadObserver.OnDownloadLisener listener : listeners) {
                listener.onComplete(url);
            }
        } catch (Exception e) {
            for (DownloadObserver.OnDownloadLisener listener : listeners) {
                listener.onError(url, 0);
            }
        }
    }
}

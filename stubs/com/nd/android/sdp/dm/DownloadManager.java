/*
 * Stand-in for the maker's download manager library (not served): downloads a URL (sent to the
 * stand-in server when one is set) into the file the options name, on a worker thread, telling the
 * registered listeners; keeps each download's record (where it stands, how far it got) by its id (the URL).
 */
package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.DownloadState;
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

import rx.Observable;

public enum DownloadManager {
    INSTANCE;

    private final OkHttpClient client = new OkHttpClient();
    private final List<DownloadObserver.OnDownloadLisener> listeners = new CopyOnWriteArrayList<>();
    /** The record of each download started, by its id (the URL). */
    private final Map<String, BaseDownloadInfo> records = new ConcurrentHashMap<>();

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
        IDownloadInfo info = records.get(id);
        return type.isInstance(info) && info.getState() == DownloadState.DOWNLOADED ? (T) info : null;
    }

    /** Emits the record of the download (started or not), or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends IDownloadInfo> Observable<T> getDownloadInfoObs(Context context, Class<T> type, String id) {
        IDownloadInfo info = id == null ? null : records.get(id);
        return Observable.just(type.isInstance(info) ? (T) info : null);
    }

    public IDownloadInfo getDownloadItem(Context context, String id) {
        return id == null ? null : records.get(id);
    }

    /** Downloads the URL into the record's file. */
    public void startWithLink(Context context, final String url, final BaseDownloadInfo info) {
        records.put(url, info);
        new Thread(new Runnable() {
            @Override public void run() {
                download(url, new File(info.getFilePath()));
            }
        }, "download").start();
    }

    /** Downloads the URL again into its record's file. */
    public void resume(Context context, String url) {
        BaseDownloadInfo info = records.get(url);
        if (info != null) {
            startWithLink(context, url, info);
        }
    }

    /** Marks the download paused; a download under way runs on, and resume starts it again. */
    public void pause(Context context, String url) {
        BaseDownloadInfo info = records.get(url);
        if (info != null && info.getState() != DownloadState.DOWNLOADED) {
            info.setState(DownloadState.DOWNLOAD_PAUSE);
            for (DownloadObserver.OnDownloadLisener listener : listeners) {
                listener.onPause(url);
                listener.onDownloadPause(url);
            }
        }
    }

    public void start(Context context, final String url, final DownloadOptions options) {
        new Thread(new Runnable() {
            @Override public void run() {
                download(url, new File(options.getParentDirPath(), options.getFileName()));
            }
        }, "download").start();
    }

    void download(String url, File target) {
        BaseDownloadInfo info = records.get(url);
        if (info == null) {
            info = new BaseDownloadInfo(url, target.getAbsolutePath());
            records.put(url, info);
        }
        info.setState(DownloadState.DOWNLOADING);
        try {
            Response response = client.newCall(new Request.Builder().url(ClientResource.redirect(url)).build()).execute();
            if (!response.isSuccessful()) {
                info.setState(DownloadState.DOWNLOAD_FAIL);
                for (DownloadObserver.OnDownloadLisener listener : listeners) {
                    listener.onError(url, response.code());
                    listener.onDownloadFailed(url);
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
                    info.setSizes(done, Math.max(total, 0));
                    for (DownloadObserver.OnDownloadLisener listener : listeners) {
                        listener.onProgress(url, done, Math.max(total, 0));
                        listener.onDownloading(url, done, Math.max(total, 0), 0);
                    }
                }
            }
            info.setState(DownloadState.DOWNLOADED);
            for (DownloadObserver.OnDownloadLisener listener : listeners) {
                listener.onComplete(url);
                listener.onDownloadSuccess(url);
            }
        } catch (Exception e) {
            info.setState(DownloadState.DOWNLOAD_FAIL);
            for (DownloadObserver.OnDownloadLisener listener : listeners) {
                listener.onError(url, 0);
                listener.onDownloadFailed(url);
            }
        }
    }
}

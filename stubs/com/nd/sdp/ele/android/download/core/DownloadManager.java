/*
 * Stand-in for the maker's download library (not served by any registry): the download tasks. A task's
 * repository is resolved by the handler registered for its name; its files are fetched over HTTP (to
 * the stand-in server when one is set, ClientResource.redirect) into the app's files folder, one task
 * at a time, and the listeners hear of progress, completion and errors on the main thread.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.ele.android.download.core.base.RepositoryHandler;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.smartcan.core.restful.ClientResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, RepositoryHandler> mHandlers = new ConcurrentHashMap<String, RepositoryHandler>();
    private final Map<Long, DownloadTask> mTasks = new ConcurrentHashMap<Long, DownloadTask>();
    private final List<SimpleDownloadListener> mListeners = new CopyOnWriteArrayList<SimpleDownloadListener>();
    private final AtomicLong mNextId = new AtomicLong(1);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private File mFolder;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mFolder = new File(context.getFilesDir(), "downloads");
    }

    public void registerRepositoryHandler(String name, RepositoryHandler handler) {
        mHandlers.put(name, handler);
    }

    public void addListener(SimpleDownloadListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(SimpleDownloadListener listener) {
        mListeners.remove(listener);
    }

    /** Adds a task of that repository and starts it; @return its id */
    public long addTask(String title, ResourceRepository repository) {
        DownloadTask task = new DownloadTask(mNextId.getAndIncrement(), title, repository);
        mTasks.put(task.getTaskId(), task);
        start(task);
        return task.getTaskId();
    }

    public DownloadTask getTask(long taskId) {
        return mTasks.get(taskId);
    }

    public List<DownloadTask> getTasks() {
        return new ArrayList<DownloadTask>(mTasks.values());
    }

    /** Downloads the task's files again. */
    public void reDownload(long taskId) {
        DownloadTask task = mTasks.get(taskId);
        if (task != null) {
            start(task);
        }
    }

    /** Stops the downloads that wait; tasks stay known. */
    public void finish() {
        mExecutor.shutdownNow();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /** Stops the downloads under way and those that wait (as a sign-out does); tasks stay known. */
    public void pauseAll() {
        finish();
    }

    private void start(final DownloadTask task) {
        task.setStatus(DownloadTask.Status.WAITING);
        mExecutor.execute(() -> run(task));
    }

    private void run(DownloadTask task) {
        task.setStatus(DownloadTask.Status.DOWNLOADING);
        ResourceRepository repository = task.getRepositories().get(0);
        RepositoryHandler handler = mHandlers.get(repository.getName());
        RepositoryHandler.ResourceCreator creator;
        try {
            creator = handler == null ? null : handler.resolve(repository, 0);
        } catch (Exception e) {
            creator = null;
        }
        if (creator == null || creator.getResources().isEmpty()) {
            fail(task, ErrorType.REPOSITORY);
            return;
        }
        task.getResources().clear();
        task.getResources().addAll(creator.getResources());
        File folder = new File(mFolder, String.valueOf(task.getTaskId()));
        folder.mkdirs();
        List<DownloadResource> resources = task.getResources();
        for (int i = 0; i < resources.size(); i++) {
            DownloadResource resource = resources.get(i);
            File file = new File(folder, i + "_" + fileName(resource.getUri()));
            try {
                fetch(resource.getUri(), file);
            } catch (Exception e) {
                fail(task, ErrorType.NETWORK);
                return;
            }
            task.complete(resource, file);
            final int percent = (i + 1) * 100 / resources.size();
            final long taskId = task.getTaskId();
            mMainHandler.post(() -> {
                for (SimpleDownloadListener listener : mListeners) {
                    listener.onProgress(taskId, percent);
                }
            });
        }
        task.setStatus(DownloadTask.Status.COMPLETED);
        final long taskId = task.getTaskId();
        mMainHandler.post(() -> {
            for (SimpleDownloadListener listener : mListeners) {
                listener.onComplete(taskId);
            }
        });
    }

    private void fail(DownloadTask task, final ErrorType errorType) {
        task.setStatus(DownloadTask.Status.ERROR);
        final long taskId = task.getTaskId();
        mMainHandler.post(() -> {
            for (SimpleDownloadListener listener : mListeners) {
                listener.onError(taskId, errorType);
            }
        });
    }

    private static String fileName(String uri) {
        String path = uri.replaceAll("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "file" : name;
    }

    private static void fetch(String uri, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ClientResource.redirect(uri)).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}

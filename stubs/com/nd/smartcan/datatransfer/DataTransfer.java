/* Stand-in for the maker's data-transfer SDK (not served): downloads files on background threads. */
package com.nd.smartcan.datatransfer;

import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataTransfer {
    private static final DataTransfer sInstance = new DataTransfer();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Map<String, AtomicBoolean> mRunning = new ConcurrentHashMap<>();
    private DataTransferConfiguration mConfiguration;

    public static DataTransfer getInstance() {
        return sInstance;
    }

    public synchronized void init(DataTransferConfiguration configuration) {
        mConfiguration = configuration;
    }

    /** Starts downloading url to localFilePath and answers the task's id (for {@link #stop}). */
    public String downFile(final String url, final String localFilePath, final IDataProcessListener listener,
                           final DataProcessOptions options) {
        if (mConfiguration == null) {
            throw new IllegalStateException("DataTransfer.init() first");
        }
        final String id = UUID.randomUUID().toString();
        final AtomicBoolean running = new AtomicBoolean(true);
        mRunning.put(id, running);
        final DataTransferConfiguration config = mConfiguration;
        mExecutor.execute(() -> {
            BaseFileDownLoader downloader = options != null && options.mFileDownloader != null
                    ? options.mFileDownloader : config.mFileDownloader;
            DefaultDataProcessorForDownFile processor = options != null && options.mDataProcessor != null
                    ? options.mDataProcessor : new DefaultDataProcessorForDownFile();
            config.mHandler.post(() -> listener.onNotifyBeginExecute(url, localFilePath, false));
            try {
                HttpURLConnection connection = downloader.open(url);
                final long total = connection.getContentLengthLong();
                Object result;
                try (InputStream in = downloader.getStream(connection)) {
                    result = processor.process(in, localFilePath, current -> {
                        config.mHandler.post(() -> listener.onNotifyProgress(url, localFilePath, false, current,
                                total > 0 ? total : current));
                        return running.get();
                    });
                } finally {
                    connection.disconnect();
                }
                final Object done = result;
                config.mHandler.post(() -> listener.onNotifyPostExecute(url, localFilePath, true, done));
            } catch (final Exception e) {
                config.mHandler.post(() -> listener.onNotifyPostFail(url, localFilePath, true, e));
            } finally {
                mRunning.remove(id);
            }
        });
        return id;
    }

    public void stop(String taskId) {
        AtomicBoolean running = mRunning.get(taskId);
        if (running != null) {
            running.set(false);
        }
    }
}

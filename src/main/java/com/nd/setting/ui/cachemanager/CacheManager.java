/*
 * Tracks and clears the app's cache directories through a process-wide singleton. getCacheSizeText
 * asks other components for their cache paths with a synchronous AppFactory event. CacheUtils
 * reduces those paths to existing directories that are not nested in one another, and the set and
 * its byte total are stored in the shared fields cacheDirs and cacheSize. clearCache deletes the
 * stored directories and resets both fields. autoClearCache runs this on the caller's thread,
 * while the other entry points wrap it in AsyncTasks that work on a worker thread and report to a
 * listener on the main thread. Every method that writes the shared fields is synchronized on the
 * instance, so a calculation and a clear cannot interleave, and clearCacheWithDialog needs a
 * calculation to have run first.
 */
package com.nd.setting.ui.cachemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 缓存清理管理器
 */
public class CacheManager {

    private static final String TAG = CacheManager.class.getSimpleName();
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object to other threads.
     */
    private static volatile CacheManager ins;
    /**
     * Directories found by the last getCacheSizeText call; null until a calculation runs and again
     * after clearCache.
     */
    private volatile Set<String> cacheDirs;
    /**
     * Byte total of cacheDirs from the last calculation, kept non-negative by setCacheSize; a
     * value of 0 also tells clearCache to recalculate before deleting.
     */
    private volatile long cacheSize = 0L;

    public interface OnCacheSizeListener {
        public void onSizeCalculated(long size);
    }

    public interface OnCacheClearedListener {
        public void onCacheCleared();
    }

    public CacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CacheManager getInstance() {
        if (ins == null) {
            synchronized (CacheManager.class) {
                if (ins == null) {
                    ins = new CacheManager();
                }
            }
        }
        return ins;
    }

    /**
     * Negative input is clamped, e.g. -5 stores 0.
     */
    public synchronized void setCacheSize(long cacheSize) {
        if (cacheSize >= 0) {
            this.cacheSize = cacheSize;
        } else {
            this.cacheSize = 0;
        }
    }

    /**
     * 清理缓存
     * @param context
     */
    public synchronized void clearCache(Context context) {
        // A zero size means no calculation has run since the last clear, so cacheDirs would be
        // null; recalculating fills it before deletion. An empty cache also measures 0, so
        // clearing an empty cache rescans each time.
        if (0 == cacheSize) {
            Logger.d(TAG, "deleteCache: cache size check...");
            getCacheSizeText(context);
        }

        // The cast relies on cacheDirs holding a HashSet, which is what getCacheSizeText stores
        // via filterNestedDirs; another Set type passed to setCachePaths would throw
        // ClassCastException here.
        HashSet<String> delDirs = (HashSet<String>) cacheDirs;
        if (delDirs != null && !delDirs.isEmpty()) {
            for(String dir: delDirs) {
                Logger.d(TAG, "deleteCache: " + dir);
                CacheUtils.deleteRecursively(new File(dir));
            }
        }
        // Resetting both fields makes the next clear or calculation start from a fresh scan
        // instead of deleting the same paths again.
        cacheDirs = null;
        cacheSize = 0L;
    }

    /**
     * 若设置缓存大小超过了此值则清理，并发送广播<br>
     * <code> setting_event_update_cache_size_describe </code>
     */
    public void autoClearCache(Context context, long thresholdValue) {// in MB
        // Runs on the caller's thread, including the file walk and the deletion. thresholdValue is
        // in megabytes: with 100, a cache of 157286400 bytes (150 MB) is cleared and the broadcast
        // sent, while a threshold of 0 or less never clears.
        Logger.d(TAG, "autoClearCache");
        // 缓存大小计算一次
        getCacheSizeText(context);
        // 清理条件判断
        if (CacheUtils.isOverThreshold(cacheSize, thresholdValue)) {
            // 清理
            clearCache(context);
            Logger.d(TAG, "onClearCompleted");
            // 发送广播通知
            context.sendBroadcast(new Intent("setting_event_update_cache_size_describe"));
        }
    }

    /**
     * The context must be able to show a dialog, and cacheDirs must already be filled by an
     * earlier calculation, or the task cancels itself without clearing.
     */
    public void clearCacheWithDialog(Context context, OnCacheClearedListener listener) {
        new ClearCacheTask(context, listener).execute();
    }

    /**
     * The worker runs getCacheSizeText, which also fills cacheDirs for a later
     * clearCacheWithDialog, and the listener receives the byte count on the main thread.
     */
    public void calculateCacheSize(Context context, OnCacheSizeListener listener) {
        new CalculateCacheSizeTask(context, listener).execute();
    }

    public synchronized void setCachePaths(Set<String> cacheDirs) {
        this.cacheDirs = cacheDirs;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    /**
     * Results are stored in the shared fields before formatting, so callers that only need the
     * number can read getCacheSize afterwards.
     */
    public synchronized String getCacheSizeText(Context context) {
        MapScriptable[] maps = AppFactory.instance()
                .triggerEventSync(context, "event_appsetting_get_cache_info", null);

        // A null event result returns an empty string and leaves cacheDirs and cacheSize as they
        // were.
        if (maps == null) return "";
        Set<String> filteredDirs = CacheUtils.parseCachePaths(maps);
        // Nested directories are removed before summing so a child listed next to its parent is
        // not counted or deleted twice.
        Set<String> finalDirs = CacheUtils.filterNestedDirs(filteredDirs);
        setCachePaths(finalDirs);
        long nSize = CacheUtils.getTotalSize(finalDirs);
        setCacheSize(nSize);
        return Formatter.formatFileSize(context, cacheSize);
    }

    /**
     * 缓存计算的异步线程
     */
    class CalculateCacheSizeTask extends AsyncTask<Object, Object, Long> {

        /**
         * Keeps the application context so the task does not hold an Activity while it runs.
         */
        public CalculateCacheSizeTask(Context context, OnCacheSizeListener listener) {
            this.context = context.getApplicationContext();
            this.listener = listener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Long doInBackground(Object... params) {
            return calculateInBackground(params);
        }

        @Override
        protected void onPostExecute(Long val) {
            onCalculated(val);
        }

        protected Long calculateInBackground(Object... params) {
            // The formatted text is discarded; the raw byte count is read from the shared field
            // just written.
            getCacheSizeText(context);
            return CacheManager.this.cacheSize;
        }

        /**
         * Called on the main thread through onPostExecute; a null listener is allowed.
         */
        protected void onCalculated(Long val) {
            if (null != listener) {
                listener.onSizeCalculated(val);
            }
        }

        private Context context;
        private OnCacheSizeListener listener;
    }

    /**
     * Same clearing as clearCacheWithDialog but with no dialog and no check of cacheDirs, so
     * clearCache recalculates the paths itself when cacheSize is 0.
     */
    public void clearCacheSilently(Context context, OnCacheClearedListener listener) {
        new ClearCacheSilentTask(context, listener).execute();
    }

    /**
     * 静默清理缓存的异步线程
     */
    class ClearCacheSilentTask extends AsyncTask<Object, Object, Boolean> {
        private Context context;
        private OnCacheClearedListener listener;

        public ClearCacheSilentTask(Context context, OnCacheClearedListener listener) {
            this.context = context.getApplicationContext();
            this.listener = listener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return clearInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean val) {
            onClearFinished(val);
        }

        protected Boolean clearInBackground(Object... params) {
            // The result is always true; errors during deletion are only printed inside
            // CacheUtils.
            clearCache(context);
            return true;
        }

        protected void onClearFinished(Boolean val) {
            if (null != listener) {
                listener.onCacheCleared();
            }
        }
    }


    /**
     * 异步执行缓存清理
     */
    class ClearCacheTask extends AsyncTask<Object, Object, Boolean> {

        private Context context;
        private ProgressDialog progressDialog;
        private OnCacheClearedListener listener;

        public ClearCacheTask(Context context, OnCacheClearedListener listener) {
            // Keeps the given context rather than the application one, since ProgressDialog.show
            // needs a context that can host a window.
            this.context = context;
            this.listener = listener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return clearInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean val) {
            onClearFinished(val);
        }

        @Override
        protected void onPreExecute() {
            // With no stored paths the task is cancelled before work starts; a cancelled AsyncTask
            // gets onCancelled instead of onPostExecute, so neither the dialog nor the listener is
            // used.
            if (cacheDirs != null && !cacheDirs.isEmpty()) {// 存在
                progressDialog = ProgressDialog.show(context, "",
                        context.getString(R.string.setting_cache_clearing), true);
            } else {
                cancel(true);
            }
        }

        protected Boolean clearInBackground(Object... params) {
            clearCache(context);
            return true;
        }

        protected void onClearFinished(Boolean val) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (null != listener) {
                listener.onCacheCleared();
            }
            // Dropping the reference after the callback lets an Activity context be collected even
            // if the task object is still referenced.
            if (null != context) {
                context = null; // release reference to the context
            }
        }
    }

    /**
     * Returns the field itself, not a copy; null before a calculation and after a clear.
     */
    public Set<String> getCachePaths() {
        return cacheDirs;
    }
}

/*
 * Loads the resources for a skin on a background thread and hands them to SkinManager on the main
 * thread. onPreExecute calls the listener's onStart and records a start time. doInBackground then
 * either takes the app's own resources when no path is given, or builds a Resources object over
 * the skin file at the single given path, reusing one held weakly in a static per-path cache.
 * Every branch of doInBackground ends by calling postAtFront, which runs
 * SkinManager.notifySkinUpdate and the listener's onSuccess or onFailed on the main thread instead
 * of in onPostExecute.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.util.PackageUtils;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 切换皮肤
 *
 */
public class SkinChangeTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Set by doInBackground on the worker thread and read by the runnable posted to the main
     * thread; together these three describe the loaded skin.
     */
    private String mSkinPath;
    private String mPackageName;
    private Resources mResources;
    private ILoaderListener mLoaderListener;
    private Context mContext;

    /**
     * Set in onPreExecute; the posted runnable reports the current time minus this as the wait.
     */
    private long beginTimeMillis = 0;


    /**
     * Static, so it is shared by every task; entries are weak references, so a Resources object
     * that has been collected is rebuilt on the next load of that path.
     */
    private static Map<String, WeakReference<Resources>> sCache = new HashMap<>();

    /**
     * Only the application context of the given context is held; a null context stays null.
     */
    public SkinChangeTask(Context mContext, ILoaderListener callback) {
        this.mContext = mContext != null ? mContext.getApplicationContext() : null;
        this.mLoaderListener = callback;
        Logger.i("skin","SkinChangeTask new SkinChangeTask  ");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Posts to the front of the main looper's queue, so the result is handled ahead of messages
     * already waiting; rq is false when the post is not accepted, and then neither listener
     * callback runs.
     */
    private void postAtFront(final Boolean result) {
        Logger.i("skin","SkinChangeTask new SkinChangeTask  onPostExecute 0");
        Handler mHandler = new Handler(Looper.getMainLooper());
        Logger.i("skin","SkinChangeTask new SkinChangeTask  onPostExecute 1");
        boolean rq = mHandler.postAtFrontOfQueue(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Logger.i("skin","SkinChangeTask new SkinChangeTask  onPostExecute 2");
                long endTimeMills = System.currentTimeMillis();
                // Elapsed time from onPreExecute to this point, sent as a string: for example,
                // start 1000 ms and end 1350 ms gives "350".
                DataCollection.stopMethodTracing(mContext, "appFactoryPerformance", "app_life_time_skin_loader_wait", "" + (endTimeMills - beginTimeMillis));
                Logger.i("skin", "等待 结束 " + (endTimeMills - beginTimeMillis));

                // On success SkinManager installs the new resources before the listener hears
                // onSuccess.
                if (result) {
                    Logger.i("skin","SkinChangeTask onPostExecute begin ");
                    SkinManager.getInstance().notifySkinUpdate(mSkinPath, mResources, mPackageName);
                    if (mLoaderListener != null) {
                        mLoaderListener.onSuccess();
                    }
                } else {
                    if (mLoaderListener != null) {
                        mLoaderListener.onFailed();
                    }
                }
                Logger.i("skin","SkinChangeTask onPostExecute end ");
            }
        });
        Logger.i("skin","result " + rq);


    }

    @Override
    protected void onPreExecute() {
        if (mLoaderListener != null) {
            mLoaderListener.onStart();
        }
        // Taken after onStart returns, so the measured wait does not include the listener's own
        // onStart work.
        beginTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected Boolean doInBackground(String... params) {


        try {

            // No path means reverting to the app's built-in resources under the fixed
            // default_skin_path marker, which is the same value SkinManager.init starts from.
            if (params.length == 0) {

                Logger.i("skin", "SkinChangeTask 没有传入皮肤路径，使用默认皮肤 1");
                mSkinPath = "default_skin_path";

                mResources = mContext.getResources();
                Logger.i("skin", "SkinChangeTask 没有传入皮肤路径，使用默认皮肤 2");
                mPackageName = mContext.getPackageName();
                Logger.i("skin", "SkinChangeTask 没有传入皮肤路径，使用默认皮肤 3");
                postAtFront(true);
                return true;
            }

            if (params.length == 1) {// 加载指定皮肤

                mSkinPath = params[0];
                Logger.i("skin", "SkinChangeTask 切换皮肤，路径是  " + mSkinPath);

                // An empty path or a missing file fails without touching the cache.
                if (!TextUtils.isEmpty(mSkinPath) && new File(mSkinPath).exists()) {

                    // 缓存 
                    mResources = sCache.get(mSkinPath) == null ? null : sCache.get(mSkinPath).get();
                    // On a cache miss, or when the cached Resources were collected, a new
                    // AssetManager is built over the skin file through addAssetPath looked up by
                    // reflection; any exception here is caught below and reported as failure.
                    if (null == mResources) {
                        AssetManager assetManager = AssetManager.class.newInstance();
                        Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                        addAssetPath.invoke(assetManager, mSkinPath);

                        Resources superRes = mContext.getResources();
                        // Reuses the app's display metrics and configuration so the skin's
                        // resources resolve for the same screen and configuration.
                        mResources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());

                        sCache.put(mSkinPath, new WeakReference<Resources>(mResources));
                    }

                    // Read on every load, including cache hits.
                    mPackageName = PackageUtils.getPackageName(mContext, mSkinPath);
                    postAtFront(true);
                    return true;
                } else {
                    Logger.i("skin", "SkinChangeTask 皮肤文件不存在，要还的皮肤文件地址是 " + mSkinPath);
                    postAtFront(false);
                    return false;
                }
            }

        } catch (Exception e) {
            // Exceptions fall through to the failure post below; passing two or more paths also
            // ends there.
            e.printStackTrace();
        }

        postAtFront(false);
        return false;
    }

    /**
     * Results are delivered by postAtFront from doInBackground instead of here.
     */
    @Override
    protected void onPostExecute(Boolean result) {

    }
}

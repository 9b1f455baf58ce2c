/*
 * Keeps the current user's list of time-limited chat skins, makes sure their files are on disk,
 * and tells the host which one to show. loadSkinsAsync runs refreshSkins and then
 * downloadMissingSkins on an RxJava IO thread. The list is read from SkinItemStore and replaced by
 * the remote list when that differs; skins whose local file passes an MD5 check go into skinPaths,
 * and the rest are downloaded when Wi-Fi is available. A finished download reaches onComplete,
 * which runs handleDownloaded to record the path. applySkin picks the item whose time window holds
 * the server time and passes its path to the callback unless that path equals loadedPath.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.BackgroundConfigEntity;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.remote.RemoteSkinSource;
import com.nd.android.sdp.im_plugin.chat_activity_skin.download.DownloadPathUtils;
import com.nd.android.sdp.im_plugin.chat_activity_skin.download.SkinItemStore;
import com.nd.android.sdp.im_plugin.chat_activity_skin.prefs.SkinDirectory;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SkinDownloadManager implements DownloadObserver.OnDownloadLisener {
    /**
     * Volatile and replaced whole; readers copy it to a local first, so one method works with one
     * list.
     */
    private volatile BackgroundConfigEntity skinItems;

    private static SkinDownloadManager instance = new SkinDownloadManager();

    private IChatActivitySkinFunction.IIMCallback callback;

    /**
     * Skin key to local file path, filled by the MD5 check or by a finished download and cleared
     * by release.
     */
    private Map<String, String> skinPaths = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Path the host reported as applied through setLoadedPath.
     */
    private String loadedPath;

    /**
     * Package-visible so SkinLoadSubscriber can clear it.
     */
    Subscription loadSubscription;

    private SkinDownloadManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SkinDownloadManager getInstance() {
        return instance;
    }

    /**
     * True only after a remote list was fetched; while false, getSkinPath starts a load.
     */
    private boolean loaded = false;

    /**
     * Records the downloaded path on an IO thread through SkinDownloadOnSubscribe.
     */
    private void startDownload(final SkinItem skinItem, final IDownloadInfo downloadInfo) {

        Observable downloadOb = Observable.create(new SkinDownloadOnSubscribe(this, skinItem, downloadInfo));

        downloadOb.subscribeOn(Schedulers.io())
                  .subscribe(new SkinDownloadSubscriber(this));

    }

    /**
     * The argument is the download key from onComplete, not a user id. The first item whose key
     * occurs in it is handled and the loop stops, even when no download info is found.
     */
    final void handleDownloaded (String uid) {

        BackgroundConfigEntity skinItems = this.skinItems;
        if (skinItems == null || skinItems.items == null) {
            return;
        }

        for (SkinItem item : skinItems.items) {
            if (uid.contains(item.getKey())) {
                IDownloadInfo downloadInfo = null;
                try {
                    Context context = AppFactory.instance().getApplicationContext();
                    downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, uid);
                } catch (Exception e) {
                    // On failure downloadInfo stays null and nothing is recorded for the item.
                    e.printStackTrace();
                }

                if (downloadInfo != null) {

                    skinPaths.put(item.getKey(), downloadInfo.getFilePath());

                    startDownload(item, downloadInfo);

                    Context context = AppFactory.instance().getApplicationContext();
                    UCManager ucManager = UCManager.getInstance();
                    // Requires a current user with a user, since both are dereferenced to get the
                    // uid.
                    long monkeyId = ucManager.getCurrentUser().getUser().getUid();
                    applySkin(context, "" + monkeyId);
                }

                break;
            }
        }
    }

    /**
     * Estimates server time as token time plus elapsed realtime minus login time; token 1,000,000,
     * login 5,000 and elapsed 65,000 give 1,060,000. Returns 0 without a user, token or token
     * time.
     */
    private long getServerTime() {
        UCManager ucManager = UCManager.getInstance();

        CurrentUser currentUser = ucManager.getCurrentUser();

        return currentUser == null || currentUser.getMacToken() == null
                || currentUser.getMacToken().getCurrentTime() == null ? 0 :
                currentUser.getMacToken().getCurrentTime().getTime() + SystemClock.elapsedRealtime() - currentUser
                        .getLoginTime();
    }

    private BackgroundConfigEntity loadSkinList(Context context, String uid) {

        BackgroundConfigEntity curList = new BackgroundConfigEntity();
        curList.items = new ArrayList<>();

        // Reads slots 0 and 1; slots that fail or are empty are skipped, so the list may hold
        // fewer than two items.
        for (int index = 0; index < 2; ++index) {
            SkinItem item = null;

            try {
                item = SkinItemStore.getItem(context, uid, index);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (item != null) {
                curList.items.add(item);
            }
        }

        return curList;
    }

    private BackgroundConfigEntity fetchRemoteSkinList (Context context, String uid) {

        BackgroundConfigEntity remoteList = null;

        try {
            // A count of 2 matches the two store slots; any failure gives null.
            remoteList = RemoteSkinSource.fetchSkinList(2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return remoteList;
    }

    final void refreshSkins (Context context, String uid) throws Exception {

        // Cleared first so it is true only if this refresh reaches the server.
        loaded = false;

        BackgroundConfigEntity curList = loadSkinList(context, uid);
        BackgroundConfigEntity remoteList = fetchRemoteSkinList(context, uid);

        if (remoteList != null) {
            if (!curList.equals(remoteList)) {
                // When the lists differ by BackgroundConfigEntity.equals, the remote list wins and
                // each item is saved at its index.
                curList = remoteList;

                final int N = curList.items.size();
                for (int index = 0; index < N; ++index) {
                    SkinItemStore.saveItem(context, uid, index, curList.items.get(index));
                }
            }

            loaded = true;
        }

        // Without a remote list, the stored list is kept.
        skinItems = curList;
    }

    /**
     * For each skin: if the stored path exists and its MD5 equals the item's, the path is cached.
     * A failed hash leaves md5Value null, which never matches. Otherwise, and only on Wi-Fi, the
     * skin is downloaded into SkinDirectory under its file name.
     */
    final void downloadMissingSkins (Context context, String uid) {

        BackgroundConfigEntity skinItems = this.skinItems;
        if (skinItems == null || skinItems.items == null || skinItems.items.size() == 0) {
            return;
        }

        for (SkinItem item : skinItems.items) {

            String key = item.getKey();
            String downloadPath = DownloadPathUtils.getDownloadPath(context, uid, key);

            boolean downloaded = false;

            if (!TextUtils.isEmpty(downloadPath)) {
                if (new File(downloadPath).exists()) {

                    String md5Value = null;

                    try {
                        md5Value = MD5Utils.getFileMd5(downloadPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (item.getMd5().equals(md5Value)) {
                        downloaded = true;

                        skinPaths.put(key, downloadPath);
                    }
                }
            }

            if (!downloaded) {

                if(NetworkUtils.isWifiAvailable(context)) {

                    String url = CsManager.getDownCsUrlByRangeDen(key);

                    DownloadOptions options = new DownloadOptionsBuilder().fileName(item.getFileName())
                            .parentDirPath(SkinDirectory.getDirectory(context))
                            .build();

                    DownloadManager.INSTANCE.registerDownloadListener(context, this);

                    DownloadManager.INSTANCE.start(context, url, options);
                }

            }
        }

        // Applies with whatever paths are known now; downloads finishing later apply again through
        // handleDownloaded.
        applySkin(context, uid);
    }

    /**
     * Does nothing when no path is in window, when the path was already loaded, or when there is
     * no callback.
     */
    private void applySkin(Context context, String uid) {
        String path = findSkinPath(context, uid);
        if (!TextUtils.isEmpty(path)) {
            if (path.equals(loadedPath)) {
                return;
            }

            if (callback != null) {
                callback.loadSkin(path);
            }
        }
    }

    private String findSkinPath(Context context, String uid) {

        BackgroundConfigEntity skinItems = this.skinItems;
        if (skinItems == null || skinItems.items == null || skinItems.items.size() == 0) {
            return null;
        }

        // With a server time of 0, only items whose start time is at most 0 match.
        long t = getServerTime();

        for (SkinItem item : skinItems.items) {
            // Windows are inclusive, and the first matching item wins; with A spanning 1 to 10 and
            // B spanning 5 to 20, t of 7 picks A.
            if (t < item.getStartTime() || t > item.getEndTime()) {
                continue;
            }

            String key = item.getKey();

            // The match may have no cached path yet, which yields null without trying later items.
            return skinPaths.get(key);
        }

        return null;
    }

    public void loadSkinsAsync(final Context context, final String uid) {

        // Only one load at a time; the subscription is cleared by SkinLoadSubscriber or by
        // release. A load that ended before its subscription was kept here is not running.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            return;
        }

        // The load body runs on an IO thread.
        final Observable observable = Observable.create(new SkinLoadOnSubscribe(this, context, uid));
        loadSubscription = observable.subscribeOn(Schedulers.io())
                  .subscribe(new SkinLoadSubscriber(this));

    }

    public void setCallback (IChatActivitySkinFunction.IIMCallback callback) {
        this.callback = callback;
    }

    public void setLoadedPath(String loadedPath) {
        this.loadedPath = loadedPath;
    }

    public String getSkinPath(Context context, String uid) {

        // The path is read before any load starts here, so a load begun by this call cannot change
        // its result.
        String path = findSkinPath(context, uid);
        if (!loaded) {
            loadSkinsAsync(context, uid);
        }

        // Null if no skin is in window or the host has not reported any applied path.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(loadedPath)) {
            return null;
        }

        if (path.equals(loadedPath)) {
            return path;
        }

        // With path "/a" and loadedPath "/b", the callback is asked to load "/a" and this call
        // returns null.
        applySkin(context, uid);
        return null;
    }

    public void release() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            // an unsubscribed load never reaches its subscriber, so clear it here
            loadSubscription = null;
        }

        // Clears loaded, the cached paths, the skin list and the loaded path, so the next user
        // starts empty.
        loaded = false;

        skinPaths.clear();
        skinItems = null;

        loadedPath = null;
    }

    @Override
    public void onCancel(String key) {

    }

    @Override
    public void onComplete(String key) {

        BackgroundConfigEntity skinItems = this.skinItems;
        if (skinItems == null || skinItems.items == null || skinItems.items.size() == 0) {
            return;
        }

        // Hands the download key to SkinUpdateOnSubscribe on an IO thread; skipped when no skin
        // list is held.
        Observable updateOb = Observable.create(new SkinUpdateOnSubscribe(this, key));
        updateOb.subscribeOn(Schedulers.io())
                .subscribe(new SkinUpdateSubscriber(this));
    }

    @Override
    public void onError(String key, int error_code) {

    }

    @Override
    public void onPause(String key) {

    }

    @Override
    public void onProgress(String key, long finished, long total) {

    }
}

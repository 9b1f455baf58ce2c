/*
 * Loads the appbox application list and routes results either to an AppboxActivity or to an
 * AppListCallback. When a roles URL is configured and the user is not a guest, it first fetches
 * the user's role. loadAppList and reloadAppList post a RetrieveRolesCommand whose listener stores
 * the role code and, in done, posts a RetrieveAppListCommand with it; otherwise they post the list
 * command directly with an empty role code. The useCache flag and roleCode live in fields so the
 * chained request reuses them. After a server list reaches the activity, a background task fetches
 * messages for items whose type is 4 and hands each updated item back to the activity.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.dao.AppListDao;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.appbox.model.AppVersionNote;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppActivityController {
    private PageDelegate pageDelegate;
    private boolean useCache;
    /**
     * Supplies the cache key suffix for AppListDao: "cache_uid=" plus the current user's uid, or
     * no suffix when there is no current user or user object, so cached lists are kept apart per
     * account.
     */
    private final AppListDao.CacheExtraKey cacheKey = new AppListDao.CacheExtraKey() {
        @Override
        public String getCacheExtraKey() {
            String uid = "";
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                User user = currentUser.getUser();
                if (user != null) {
                    uid = "cache_uid=" + user.getUid();
                }
            }

            return uid;
        }
    };

    private AppboxActivity activity;

    /**
     * Activity-mode listener that gives the data layer the activity's handler for callbacks, so it
     * needs activity to be set; done lets the activity refresh its empty state.
     */
    private final IDataRetrieveListener<AppList> appListListener = new IDataRetrieveListener<AppList>() {

        @Override
        public Handler getCallBackLooperHandler() {
            return activity.getHandler();
        }


        @Override
        public void onCacheDataRetrieve(AppList data, boolean expired) {
            handleCacheList(data, expired);
        }

        @Override
        public void onServerDataRetrieve(AppList data) {
            handleServerList(data);
        }

        @Override
        public void onException(Exception ex) {
            activity.onError(ex);
        }

        @Override
        public void done() {
            activity.updateEmptyState();
        }

        // Server data goes to the activity first, then message loading starts on the thread pool
        // only when the list has categories; cached data never starts it.
        public void handleServerList(AppList data) {
            activity.onNetLoaded(data);
            if (data != null && data.getCategoryList() != null) {
                new AppMsgLoadTask(data.getCategoryList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        public void handleCacheList(AppList data, boolean expired) {
            // The expired flag is ignored, so a stale cached list is shown the same as a fresh
            // one.
            activity.onCacheLoaded(data);
        }

    };

    /**
     * Role code from the latest roles response; null until one arrives, and it keeps its previous
     * value when a response has no usable items.
     */
    private String roleCode;


    /**
     * Expects a map whose "items" list holds maps, and uses only the first entry's "code":
     * {"items":[{"code":"a"},{"code":"b"}]} sets roleCode to "a". A non-Map, or a missing or empty
     * list, returns without touching roleCode.
     */
    private void handleRolesResult(Object data) {

        if (!(data instanceof Map)) {
            return;
        }

        Map dataItem = (Map<?, ?>) data;
        ArrayList list = (ArrayList<?>) dataItem.get("items");
        if (list == null || list.isEmpty()) {
            return;
        }

        dataItem = (Map<?, ?>) list.get(0);
        roleCode = (String) dataItem.get("code");
    }


    private final IDataRetrieveListener rolesListener = new IDataRetrieveListener() {

        @Override
        public Handler getCallBackLooperHandler() {
            return activity != null ? activity.getHandler() : null;
        }

        @Override
        public void onCacheDataRetrieve(Object data, boolean expired) {
            handleRolesResult(data);
        }

        @Override
        public void onServerDataRetrieve(Object data) {
            handleRolesResult(data);
        }

        @Override
        public void onException(Exception ex) {
            Logger.e("AppActivityController", ex.getMessage());
            if (callback != null) {
                callback.onLoadFailed(ex);
            }
        }

        @Override
        public void done() {
            // Chains the list request once the roles request finishes, using whatever roleCode is
            // then stored; without an activity (search mode) results go to callbackListener.
            if (activity == null) {
                pageDelegate.postCommand(new RetrieveAppListCommand(cacheKey, roleCode), callbackListener, null, useCache);
            } else {
                pageDelegate.postCommand(new RetrieveAppListCommand(cacheKey, roleCode), appListListener, null, useCache);
            }

        }
    };

    /**
     * Callback-mode listener: no handler is given, and both cached and server lists go to
     * onAppListLoaded, so one load may call the callback more than once.
     */
    private final IDataRetrieveListener<AppList> callbackListener = new IDataRetrieveListener<AppList>() {

        @Override
        public Handler getCallBackLooperHandler() {
            return null;
        }

        @Override
        public void onCacheDataRetrieve(AppList data, boolean expired) {
            handleCacheList(data, expired);
        }

        @Override
        public void onServerDataRetrieve(AppList data) {
            handleServerList(data);
        }

        @Override
        public void onException(Exception ex) {
            Logger.e("AppActivityController", ex.getMessage());
            if (callback != null) {
                callback.onLoadFailed(ex);
            }
        }

        @Override
        public void done() {
        }

        public void handleServerList(AppList data) {
            if (callback != null) {
                callback.onAppListLoaded(data);
            }
        }

        public void handleCacheList(AppList data, boolean expired) {
            if (callback != null) {
                callback.onAppListLoaded(data);
            }
        }

    };

    private AppListCallback callback;

    public interface AppListCallback {
        void onAppListLoaded(AppList appList);

        void onLoadFailed(Exception e);
    }

    /**
     * Callback mode: only a PageDelegate is created and activity stays null, so
     * openItemInActivity, version notes and message loading need the other constructor.
     */
    public AppActivityController(Context context) {
        pageDelegate = new PageDelegate(context);
    }

    /**
     * Activity mode: pageDelegate stays null until reloadAppList creates it, so loadAppList does
     * nothing on a controller built this way.
     */
    public AppActivityController(AppboxActivity activity) {
        this.activity = activity;
    }

    public void clearCallback() {
        callback = null;
    }

    public void openItem(Context context, AppCategoryItem item) {
        AppLaunchAgency.launch(context, item);
    }

    public void openItemInActivity(AppCategoryItem item) {
        AppLaunchAgency.launch(activity, item);
    }

    public void setCallback(AppListCallback callback) {
        this.callback = callback;
    }

    /**
     * 只获取应用列表
     */
    public void loadAppList(boolean useCache) {
        this.useCache = useCache;
        if (pageDelegate != null) {
            String rolesUrl = AppboxComponent.getRolesUrl();
            if (TextUtils.isEmpty(rolesUrl) || UCManager.getInstance().isGuest()) {
                pageDelegate.postCommand(new RetrieveAppListCommand(cacheKey, ""), callbackListener, null, useCache);
            } else {
                pageDelegate.postCommand(new RetrieveRolesCommand(rolesUrl), rolesListener, null, useCache);
            }
        }
    }

    /**
     * 加载单项目的版本信息
     */
    public void loadVersionNote(AppCategoryItem item) {
        new VersionNoteTask(item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 刷新整个应用列表
     */
    public void reloadAppList(boolean useCache) {
        this.useCache = useCache;
        if (pageDelegate == null) {
            pageDelegate = new PageDelegate(activity);
        }
        String rolesUrl = AppboxComponent.getRolesUrl();
        if (TextUtils.isEmpty(rolesUrl) || UCManager.getInstance().isGuest()) {
            // Results go to appListListener here, unlike loadAppList, which always uses
            // callbackListener on its direct path.
            pageDelegate.postCommand(new RetrieveAppListCommand(cacheKey, ""), appListListener, null, this.useCache);
        } else {
            pageDelegate.postCommand(new RetrieveRolesCommand(rolesUrl), rolesListener, null, this.useCache);
        }
    }

    /**
     * Fetches one item's release note text off the main thread and passes it to the activity in
     * onPostExecute; a missing version info, unusable URL, empty body or ResourceException all
     * yield null.
     */
    private class VersionNoteTask extends AsyncTask<Void, Void, String> {

        private final AppCategoryItem item;

        VersionNoteTask(AppCategoryItem item) {
            this.item = item;
        }

        @Override
        protected String doInBackground(Void... params) {
            return fetchNoteText(params);
        }

        protected String fetchNoteText(Void... params) {
            if (item.getAppVerInfo() == null) {
                return null;
            }
            String noteUrl = item.getAppVerInfo().noteUrl;
            // AppManager builds the concrete note URL from the template and the item's version; an
            // empty result is treated as an unusable template.
            String url = AppManager.getInstance().replaceAppVersionNoteUrl(noteUrl, item.getVersion());
            if (TextUtils.isEmpty(url)) {
                Logger.e("AppActivityController", "version note url不符合标准，url=" + noteUrl);
                return null;
            }
            try {
                ClientResource clientResource = new ClientResource(url);
                AppVersionNote versionNote = clientResource.get(AppVersionNote.class);
                if (versionNote == null) {
                    return null;
                }
                return versionNote.note;
            } catch (ResourceException e) {
                Logger.e("AppActivityController", e.getMessage());
                Logger.e("AppActivityController", "获取版本履历失败 Url=" + url);
                return null;
            }

        }

        @Override
        protected void onPostExecute(String note) {
            super.onPostExecute(note);
            onNoteLoaded(note);
        }

        protected void onNoteLoaded(String note) {
            activity.updateVersionHistory(item, note);
        }
    }

    private class AppMsgLoadTask extends AsyncTask<Void, AppCategoryItem, Void> {
        private List<AppCategory> categories;

        AppMsgLoadTask(List<AppCategory> categories) {
            if (null != categories) {
                // Shallow copy: later changes to the caller's list do not affect the loop, but the
                // items are shared, so setAppMsg changes objects the activity already holds.
                this.categories = new ArrayList<>(categories);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchAppMsgs(params);
        }

        protected Void fetchAppMsgs(Void... params) {
            if (categories == null || categories.isEmpty()) {
                return null;
            }
            for (AppCategory category : categories) {
                List<AppCategoryItem> list = category.getCategoryItemList();
                if (list == null) {
                    continue;
                }
                for (AppCategoryItem item : list) {
                    if (item.getType() != 4) {
                        continue;
                    }
                    String msgUrl = item.getMsgUrl();
                    if (!TextUtils.isEmpty(msgUrl)) {
                        try {
                            ClientResource clientResource = new ClientResource(msgUrl);
                            AppMsg msg = clientResource.get(AppMsg.class);
                            item.setAppMsg(msg);
                            publishProgress(item);
                        } catch (ResourceException e) {
                            // A failed request is only logged and the loop continues, so one bad
                            // message URL does not stop the remaining items.
                            Logger.e("AppActivityController", e.getMessage());
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(AppCategoryItem... appCategoryItems) {
            super.onProgressUpdate(appCategoryItems);

            onItemUpdated(appCategoryItems);
        }

        protected void onItemUpdated(AppCategoryItem... appCategoryItems) {
            if (appCategoryItems == null || appCategoryItems.length == 0) {
                return;
            }
            // publishProgress is always called with a single item, so only the first element
            // matters.
            activity.onAppUpdated(appCategoryItems[0]);
        }
    }

}

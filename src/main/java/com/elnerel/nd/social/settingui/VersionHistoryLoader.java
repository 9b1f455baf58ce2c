/*
 * Loads version history in pages of 30 on a background thread and passes each non-empty page to
 * the VersionListener held as this holder's value. loadMore starts one fetch unless the end is
 * reached, and isLoading reports whether a fetch is outstanding; the paging state changes when the
 * result is delivered on the main thread.
 */
package com.elnerel.nd.social.settingui;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.VHCacheDao;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.SocialErrorMsgHelper;

public class VersionHistoryLoader extends ValueHolder<VersionListener> {
    private static final int PAGE_SIZE = 30;

    private ExecutorService executor = Executors.newCachedThreadPool();
    private boolean loading;
    private boolean endReached;
    private int pageOffset;

    public void loadMore() {
        if (endReached) {
            return;
        }

        loading = true;
        new VersionFetchTask().executeOnExecutor(executor);
    }

    public boolean isLoading() {
        return loading;
    }

    class VersionFetchTask extends AsyncTask<Void, Void, List<VersionBean>> {
        private DaoException exception;

        protected List<VersionBean> fetchVersions(Void... params) {//后台异步解析版本变更记录
            VHCacheDao vhCacheDao = new VHCacheDao();
            Map<String, Object> params1 = new HashMap<>();

            String url = AppFactory.instance().getEnvironment("history_url");
            if (!TextUtils.isEmpty(url)) {
                params1.put("host", url);
            }

            String env = AppFactory.instance().getEnvironment("env_client");
            if (!TextUtils.isEmpty(env)) {
                params1.put("env", env);
            }

            params1.put("limit", PAGE_SIZE);
            // The offset counts delivered pages, not items: after two full pages it is 2.
            params1.put("offset", pageOffset);

            List<VersionBean> versionBeans = null;
            try {
                versionBeans = vhCacheDao.getVersionHistory(AppFactory.instance().
                        getApplicationContext(), params1);
            } catch (DaoException e) {
                e.printStackTrace();
                // Kept so deliverResult can show the error; a missing package is only printed, and
                // either failure returns null.
                exception = e;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return versionBeans;
        }

        protected void deliverResult(List<VersionBean> versionBeans) {
            loading = false;

            // A null result from a failure also counts as the end, so later loadMore calls do
            // nothing.
            if (versionBeans == null || versionBeans.isEmpty()) {
                endReached = true;
            } else if (getValue() != null) {
                pageOffset++;

                // A short page is the last one: 30 items leave paging open, while 12 items end it.
                if (versionBeans.size() < PAGE_SIZE) {
                    endReached = true;
                }
                getValue().onVersionsLoaded(versionBeans);
            }

            // The error toast uses the listener's context, so it shows only while a listener is
            // set.
            if (exception != null && getValue() != null){
                SocialErrorMsgHelper.toastDaoErrorMsg(getValue().getContext(), exception);
            }
        }

        @Override
        protected List<VersionBean> doInBackground(Void... params) {
            return fetchVersions(params);
        }

        @Override
        protected void onPostExecute(List<VersionBean> versionBeans) {
            deliverResult(versionBeans);
        }
    }
}

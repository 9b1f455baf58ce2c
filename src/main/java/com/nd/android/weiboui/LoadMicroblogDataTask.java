/*
 * Runs one background lookup chosen by the request's requestType and hands the task back to a
 * callback when it is done. Type 0 fills userMap, type 1 fills counterList, and type 2 fills
 * favoriteMap unless the user is a guest; any other type loads nothing. Results are kept in public
 * fields that the callback reads from the task, and no progress dialog is created.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.MicroblogFavoriteUtil;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 微博数据异步加载任务
 */
public class LoadMicroblogDataTask<T> extends ProgressAsyncTask {
    public AsyncUserHandler.AsyncRequest taskParam;
    /**
     * The maps start empty, so a guest or an unhandled type leaves empty maps rather than null;
     * counterList stays null unless type is 1.
     */
    public HashMap<Long, MicroblogUser> userMap = new HashMap<Long, MicroblogUser>();
    public HashMap<String, FavoriteInfo> favoriteMap = new HashMap<String, FavoriteInfo>();
    public CmtIrtObjectCounterList counterList;

    private LoadDataCallback callback;

    public interface LoadDataCallback {
        void onLoaded(LoadMicroblogDataTask task);
    }

    public LoadMicroblogDataTask(LoadDataCallback callback) {
        super(null);
        this.callback = callback;

        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    protected Void loadData(AsyncUserHandler.AsyncRequest... params) {
        // Only the first request is used, and its payload is cast to a raw ArrayList.
        taskParam = params[0];
        switch (taskParam.requestType) {
            case 0: {
                userMap = UserLookup.toMicroblogUsers((ArrayList) taskParam.payload);
                break;
            }
            case 1:
                counterList = ObjectExtProxy.loadObjectCounterList((ArrayList) taskParam.payload);
                break;
            case 2:
                if (!WeiboEnvironment.isGuestUser()) {
                    favoriteMap = MicroblogFavoriteUtil.getFavoriteInfoMap((ArrayList) taskParam.payload);
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Runs the base post-execute step (dialog dismissal, with no dialog here) before calling back
     * on the UI thread.
     */
    protected void notifyLoaded(Void result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onLoaded(this);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData((AsyncUserHandler.AsyncRequest[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyLoaded((Void) result);
    }
}

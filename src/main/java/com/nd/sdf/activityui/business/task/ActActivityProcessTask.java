/*
 * Runs a page's load on a background thread and hands the result to the callback on the main
 * thread, telling an optional container when the load starts and ends so it can show progress or a
 * reload prompt. doExecute, not execute, must start the task so the container hears of the start
 * first. An exception thrown while loading becomes the result, and only an Exception result counts
 * as a failure.
 */
package com.nd.sdf.activityui.business.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity pages' loads, off the main thread, by type: 14 a page of an activity's users
 * (row type, activity id, offset, limit), 24 the users of some uids ("1,2,"). The result, or
 * the exception the load failed with, goes to the callback.
 */
public class ActActivityProcessTask extends AsyncTask<Object, Void, Object> {
    private final ActBaseViewContainer mContainer;
    private final int mTaskType;
    private final ActCallStyle mCallStyle;
    private final ActAsyncTaskCallback mCallback;

    public ActActivityProcessTask(Context context, ActBaseViewContainer container, int taskType,
                                  ActCallStyle callStyle, ActAsyncTaskCallback callback) {
        mContainer = container;
        mTaskType = taskType;
        mCallStyle = callStyle;
        mCallback = callback;
    }

    public boolean isRunning() {
        // True from execute until the result has been delivered; an AsyncTask can be executed only
        // once.
        return getStatus() == Status.RUNNING;
    }

    public void doExecute(Object... params) {
        if (mContainer != null) {
            mContainer.onTaskStart(mCallStyle);
        }
        execute(params);
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            if (mTaskType == 14) {
                // For example id 7, offset 20 and limit 20 append
                // "activities/7/users?$offset=20&$limit=20" to the base URL.
                String url = ActSdkCfg.getInstance().getBaseUrl() + "activities/" + params[1] + "/users?$offset="
                        + params[2] + "&$limit=" + params[3];
                JsonNode page = Json2Std.getObectMapper().readTree(new ClientResource(url).get(String.class));
                List<Object> rows = new ArrayList<>();
                // path gives a missing node when there is no items field, which iterates as empty,
                // giving an empty list; each item becomes an instance of the class in params[0].
                for (JsonNode item : page.path("items")) {
                    rows.add(Json2Std.getObectMapper().treeToValue(item, (Class<?>) params[0]));
                }
                return rows;
            }
            if (mTaskType == 24) {
                Map<Long, User> users = new HashMap<>();
                // "1,2," yields uids 1 and 2; blank parts are skipped, a repeated uid overwrites
                // its entry, and a non-number ends the load with its NumberFormatException as the
                // result.
                for (String uid : String.valueOf(params[0]).split(",")) {
                    if (!uid.trim().isEmpty()) {
                        long id = Long.parseLong(uid.trim());
                        users.put(id, User.getUserInfo(new long[]{id}, null).get(0));
                    }
                }
                return users;
            }
            // An unknown type yields null, which the container counts as success.
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mContainer != null) {
            mContainer.onTaskEnd(mCallStyle, result instanceof Exception);
        }
        if (mCallback != null) {
            mCallback.processOnPostExecute(mTaskType, mCallStyle, result);
        }
    }
}

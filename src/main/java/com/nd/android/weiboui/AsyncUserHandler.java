/*
 * Queues user-id, name and keyword lookups on this Handler's message queue, and runs each one as a
 * LoadMicroblogDataTask when its message is handled. Each request method takes a non-empty list
 * and wraps it in an AsyncRequest with a type code: 0 for user ids, 1 for names, 2 for keywords.
 * It posts the request with that code as the message's what and reports whether anything was
 * posted. handleMessage then starts a task that uses the one callback given to the constructor.
 * The per-request ActionTarget travels inside the AsyncRequest.
 */
package com.nd.android.weiboui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 异步请求用户服务类
 *
 */
public class AsyncUserHandler extends Handler {

    /**
     * Every task this handler starts shares this callback; the constructor guarantees it is
     * non-null.
     */
    private LoadMicroblogDataTask.LoadDataCallback callback;

    /**
     * Handler's no-argument constructor binds to the Looper of the creating thread, so
     * handleMessage runs on that thread.
     */
    public AsyncUserHandler(LoadMicroblogDataTask.LoadDataCallback callback) {
        this.callback = callback;
        if (this.callback == null) {
            throw new NullPointerException("IGetUserCallback is nullpointer! must be initial!");
        }
    }

    /**
     * Posts a user-id request with no ActionTarget attached.
     */
    public boolean requestUsers(TimeLineFilter whereTs) {
        return requestUsersFor(null, whereTs);
    }

    /**
     * 按用户ID列表发起请求
     *
     * @param object
     * @param ids    需要ID列表
     * @return 是否执行了请求
     */
    public boolean requestUserIds(ActionTarget object, List<Long> ids) {
        boolean result = false;
        // A null or empty list posts nothing and returns false, so callers can tell that no load
        // was started.
        if (ids != null && ids.size() != 0) {
            AsyncRequest request = new AsyncRequest();
            request.callback = object;
            request.requestType = 0;
            request.payload = ids;

            Message msg = obtainMessage(request.requestType, request);
            msg.sendToTarget();
            result = true;
        }
        return result;
    }

    public boolean requestUsersFor(ActionTarget target, TimeLineFilter whereTs) {
        return requestUserIds(target, whereTs.getUserIds());
    }

    /**
     * 请求获取远端的用户名字列表
     *
     * @param names
     * @return 是否执行了请求
     */
    public boolean requestRemoteNames(ActionTarget target, List<String> names) {
        boolean result = false;
        if (names != null && names.size() != 0) {
            AsyncRequest request = new AsyncRequest();
            request.callback = target;
            request.requestType = 1;
            request.payload = names;

            Message msg = obtainMessage(request.requestType, request);
            msg.sendToTarget();
            result = true;
        }
        return result;
    }

    /**
     * Sends the same keyword list as requestTagsFor; only the type code (1 here, 2 there) tells
     * the two requests apart.
     */
    public boolean requestNamesFor(ActionTarget target, TimeLineFilter whereTs) {
        return requestRemoteNames(target, whereTs.getKeywords());
    }

    /**
     * 按keywords发起请求
     *
     * @param keywords 条件
     * @return 是否执行了请求
     */
    public boolean requestRemoteTags(ActionTarget target, List<String> keywords) {
        boolean result = false;
        if (keywords != null && keywords.size() != 0) {
            AsyncRequest request = new AsyncRequest();
            request.callback = target;
            request.requestType = 2;
            request.payload = keywords;

            Message msg = obtainMessage(request.requestType, request);
            msg.sendToTarget();
            result = true;
        }
        return result;
    }

    public boolean requestTagsFor(ActionTarget target, TimeLineFilter filter) {
        return requestRemoteTags(target, filter.getKeywords());
    }

    @Override
    public void handleMessage(Message msg) {
        // Anything other than an AsyncRequest, including a message with no obj, is only logged.
        if (msg.obj != null && (msg.obj instanceof AsyncRequest)) {
            ProgressAsyncTask.executeTask(new LoadMicroblogDataTask<AsyncRequest>(callback),
                (AsyncRequest) msg.obj);
        } else {
            WeiboLog.debug("AsyncGetHandler", "handleMessage msg.obj=" + msg.obj);
        }
    }

    /**
     * 异步请求结构
     *
     */
    public static
    class AsyncRequest {
        /**
         * The receiver for this one request, kept apart from the handler-wide callback; it is null
         * when requestUsers is used.
         */
        public ActionTarget callback;
        /**
         * 0 for user ids, 1 for names, 2 for keywords; the same value is sent as the message's
         * what.
         */
        public int requestType;
        /** 请求的内容 */
        public Object payload;
    }

}

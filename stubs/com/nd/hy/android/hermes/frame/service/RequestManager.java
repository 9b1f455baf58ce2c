/*
 * Stand-in for the maker's e-learning library class
 * com.nd.hy.android.hermes.frame.service.RequestManager: not served by any registry. Runs a
 * Request's Operation off the main thread and hands the result to the listener on the main thread;
 * a request with memory caching on is answered from the last result of the same request.
 */
package com.nd.hy.android.hermes.frame.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.hermes.frame.base.Operation;
import com.nd.hy.android.hermes.frame.base.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {

    public interface RequestListener {

        void onRequestFinished(Request request, Bundle resultData);

        void onRequestError(Request request, Exception e);
    }

    private final Context mContext;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final Map<String, Bundle> mMemoryCache = new ConcurrentHashMap<>();

    public RequestManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void execute(final Request request, final RequestListener listener) {
        final String key = request.cacheKey();
        final Bundle cached = request.isMemoryCacheEnabled() ? mMemoryCache.get(key) : null;
        if (cached != null) {
            deliver(request, listener, cached, null);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Operation operation = request.getOperationType().newInstance();
                    Bundle result = operation.execute(mContext, request);
                    if (request.isMemoryCacheEnabled()) {
                        mMemoryCache.put(key, result);
                    }
                    deliver(request, listener, result, null);
                } catch (Exception e) {
                    deliver(request, listener, null, e);
                }
            }
        });
    }

    private void deliver(final Request request, final RequestListener listener, final Bundle result, final Exception error) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onRequestError(request, error);
                } else {
                    listener.onRequestFinished(request, result);
                }
            }
        });
    }
}

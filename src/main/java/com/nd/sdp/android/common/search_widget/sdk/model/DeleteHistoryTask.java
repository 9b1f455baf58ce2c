/*
 * Deletes the stored search history for one uri under the portal's history key, as an RxJava
 * OnSubscribe. Subscribing runs call, which hands the subscriber to deleteHistory. A successful
 * delete emits true and then completes. A failed delete is logged and reported through onError.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.sdk.storage.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * <p>Title: DeleteHistoryTask </p><br>
 * <p>Description: 删除查询历史记录的RxJava的Task</p><br>
 */
class DeleteHistoryTask implements Observable.OnSubscribe {
    
    final Context context;
    final String uri;
    final SearchPortal portal;
    
    DeleteHistoryTask(final SearchPortal portal, Context context,
                             String uri) {
        this.portal = portal;
        this.context = context;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void call(Object o) {
        this.deleteHistory((Subscriber) o);
    }
    
    /**
     * A null context or empty uri throws before the try block, so that exception leaves this
     * method instead of reaching subscriber.onError.
     */
    public void deleteHistory(Subscriber<? super Boolean> subscriber) {
        if (context == null || TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("context or uri is null");
        }
    
        try {
            HistoryItem.delete(
                    context, uri, portal.historyKey
                         );
            subscriber.onNext(true);
            subscriber.onCompleted();
        } catch (Exception ex) {
            Log.w("SearchPortal", "delete search history error.", ex);
            subscriber.onError(ex);
        }
    }
}

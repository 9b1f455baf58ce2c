/*
 * Loads the saved search history for a uri and the portal's history key, as an RxJava OnSubscribe.
 * The subscriber gets one sorted SearchHistory2 and then completion. A load failure or null result
 * is logged or replaced, and becomes an empty history. Load errors never reach onError.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.sdk.storage.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

/**
 * <p>Title: LoadHistoryTask </p><br>
 * <p>Description: 加载查询历史记录的RxJava的Task</p><br>
 */
class LoadHistoryTask implements Observable.OnSubscribe {
    
    final Context context;
    final String uri;
    final SearchPortal portal;
    
    LoadHistoryTask(final SearchPortal portal, final Context context,
                           final String uri) {
        this.portal = portal;
        this.context = context;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void call(Object o) {
        this.loadHistory((Subscriber) o);
    }
    
    public void loadHistory(Subscriber<? super SearchHistory2> subscriber) {
        if (context == null || TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("context or uri is null");
        }
        // Stays null if HistoryItem.load throws, so the fallback below also covers load errors,
        // not just an absent record.
        SearchHistory2 historys = null;
        try {
            historys
                    = HistoryItem.load(
                    context, uri, portal.historyKey
                                       );
        } catch (Exception ex) {
            Log.w("SearchPortal", "get search history error.", ex);
        }
    
        if (historys == null) {//历史为null,新建
            historys = new SearchHistory2();
            historys.searchHistories = new ArrayList<>();
        }
        // Sorting uses the elements' natural ordering, so the emitted order does not depend on how
        // the entries were stored.
        Collections.sort(historys.searchHistories);
        subscriber.onNext(historys);
        subscriber.onCompleted();
    }
}

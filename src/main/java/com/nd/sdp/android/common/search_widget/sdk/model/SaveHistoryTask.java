/*
 * Adds one search entry to the stored history for a uri and the portal's history key, as an RxJava
 * OnSubscribe. It loads the current history, or starts an empty one if loading fails or returns
 * null. It then moves the item to the end, writes the list back, sorts it, and emits it. Only a
 * save failure, or another error after loading, goes to onError.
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
 * <p>Title: SaveHistoryTask </p><br>
 * <p>Description: 保存查询历史记录的RxJava的Task</p><br>
 */
class SaveHistoryTask implements Observable.OnSubscribe {
    
    final Context context;
    final String uri;
    final SearchHistory item;
    final SearchPortal portal;
    
    SaveHistoryTask(final SearchPortal portal, Context context,
                           String uri, SearchHistory item) {
        this.portal = portal;
        this.context = context;
        this.uri = uri;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void call(Object o) {
        this.saveHistory((Subscriber) o);
    }
    
    public void saveHistory(Subscriber<? super SearchHistory2> subscriber) {
        // The message names the history even though the checks are on context, uri and item; the
        // exception is thrown before the try, so it does not go through onError.
        if (context == null || TextUtils.isEmpty(uri) || item == null) {
            throw new IllegalArgumentException("historys or historys.searchHistories is null");
        }
        
        try {
            SearchHistory2 historyS;
            // The inner catch keeps a corrupt or unreadable history from blocking the save; the
            // outer catch then handles only the write and the later steps.
            try {
                historyS
                        = HistoryItem.load(
                        context, uri, portal.historyKey
                          );
            } catch (Exception ex) {
                Log.w("SearchPortal", "get search history error.", ex);
                historyS = null;
            }
            if (historyS == null) {//历史为null,新建
                historyS = new SearchHistory2();
                historyS.searchHistories = new ArrayList<>();
            }
    
            //如果相同，删除旧的,添加新数据
            historyS.searchHistories.remove(item);
            historyS.searchHistories.add(item);
    
            HistoryItem.save(
                    context, uri, portal.historyKey, historyS
                         );
    
            // Sorting happens after the write, so the stored list keeps insertion order while the
            // subscriber receives the sorted order.
            Collections.sort(historyS.searchHistories);
    
            subscriber.onNext(historyS);
            subscriber.onCompleted();
        } catch (Exception e) {
            Log.w("SearchPortal", "save search history error.", e);
            subscriber.onError(e);
        }
    }
}

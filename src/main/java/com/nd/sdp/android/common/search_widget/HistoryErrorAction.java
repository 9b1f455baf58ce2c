/*
 * Error callback for the history append started in SearchActivity.isRegisteredProvider. It only
 * logs a warning with the throwable, so a failed append leaves the search screen as it was.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class HistoryErrorAction implements Action1<Throwable> {
    final SearchActivity activity;

    HistoryErrorAction(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void call(Throwable throwable) {
        Log.w("SearchActivity", "append search history failed.",
                throwable);
    }
}

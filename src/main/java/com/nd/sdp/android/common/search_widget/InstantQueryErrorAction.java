/*
 * Error callback for the instant-query subscription made in SearchActivity.subscribeInstantQuery.
 * It only logs a warning; under the Rx contract that subscription has ended once this runs.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class InstantQueryErrorAction implements Action1<Throwable> {
    final SearchActivity activity;

    InstantQueryErrorAction(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void call(Throwable throwable) {
        Log.w("SearchActivity", "get instant search string failed.",
                throwable);
    }
}

/*
 * Turns SearchView text events into activity actions. Each change emits trimmed text for instant
 * results. A non-empty submit records history, emits on submitSubject and drops focus. An empty
 * submit applies the portal's recommended keyword. Returning false keeps SearchView's default
 * handling.
 */
package com.nd.sdp.android.common.search_widget;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public boolean onQueryTextChange(String newText) {
        String input = newText.trim();
        activity.instantQuerySubject.onNext(input);
        return false;
    }

    @Override public boolean onQueryTextSubmit(String query) {
        String input = query.trim();
        //隐藏软键盘，并且不获取焦点
        if (TextUtils.isEmpty(input)) {
            activity.applyPortalQuery();
        } else {
            activity.isRegisteredProvider(input);
            activity.submitSubject.onNext(input);
            activity.searchView.clearFocus();
        }
        return false;
    }
}

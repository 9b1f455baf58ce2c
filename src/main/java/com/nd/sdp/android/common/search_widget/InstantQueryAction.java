/*
 * Handles each trimmed query text emitted by the activity's instant-query subject. Results are
 * rebuilt only when the text switches between empty and non-empty. The shared list holds one
 * Boolean at index 0 that records whether the previous text was empty.
 */
package com.nd.sdp.android.common.search_widget;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class InstantQueryAction implements Action1<String> {
    final SearchActivity activity;
    final List flags;

    InstantQueryAction(SearchActivity activity, List flags) {
        this.activity = activity;
        this.flags = flags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void call(String s) {

        // Example: typing "a" and then "ab" calls showResults once, for "a". Clearing back to ""
        // calls it again through the next branch. Resetting innerStart means only the first
        // rebuild starts the search instantly.
        if ((boolean) flags.get(0) && !TextUtils.isEmpty(s)) {
            activity.showResults(activity.providers, activity.searchMode, s, activity.extraParams,
                    activity.innerStart);
            flags.set(0, false);
            activity.innerStart = false;
        }

        if (!(boolean) flags.get(0) && TextUtils.isEmpty(s)) {
            activity.showResults(activity.providers, activity.searchMode, s, activity.extraParams,
                    activity.innerStart);
            flags.set(0, true);
            activity.innerStart = false;
        }
    }
}

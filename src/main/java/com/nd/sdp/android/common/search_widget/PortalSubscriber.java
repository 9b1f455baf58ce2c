/*
 * Receives the portal fetched by SearchActivity.fetchPortal. A portal that has provider codes
 * replaces the activity's portal and its resolved providers; a null or empty portal keeps the one
 * built from the intent. Success and error both end in showFragments, so results are shown even
 * when the fetch fails.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PortalSubscriber extends Subscriber<SearchPortal> {
    final SearchActivity activity;

    PortalSubscriber(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void onCompleted() {
        Log.d("SearchActivity", "fetch portal completed.");
    }

    @Override public void onError(Throwable e) {
        Log.w("SearchActivity", "fetch portal failed.", e);
        activity.showFragments();
    }

    @Override public void onNext(SearchPortal portal) {
        Log.d("SearchActivity", "portal arrived " + portal);
        if (portal != null && !ParamUtils.isListEmpty(portal.getProviderCodes())) {
            activity.portal = portal;
            // resolveProviders still prefers codes passed in the intent over the fetched portal's
            // codes.
            activity.providers = activity.resolveProviders(activity.portal.getProviderCodes());
        }

        activity.showFragments();
    }
}

/*
 * Enum singleton whose fetch returns a cold Observable: each subscription performs one blocking
 * GET of the portal resource on the subscriber's thread, emits the parsed SearchPortal and then
 * completes.
 */
package com.nd.sdp.android.common.search_widget.sdk;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.smartcan.core.restful.ClientResource;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches a search portal (its providers, hint and suggestions) from the portal server that the
 * search component's PORTAL_URL property names.
 */
public enum PortalFetcher {
    INSTANCE;

    public Observable<SearchPortal> fetch(final Context context, final String uri, final String portalCode) {
        return Observable.create(new Observable.OnSubscribe<SearchPortal>() {
            @Override public void call(Subscriber<? super SearchPortal> subscriber) {
                try {
                    ClientResource resource = new ClientResource("${PORTAL_URL}/portals/${code}?uid=${uid}");
                    // Only code and uid are bound here; the uid placeholder receives the uri
                    // argument.
                    resource.bindArgument("code", portalCode);
                    resource.bindArgument("uid", uri);
                    subscriber.onNext(resource.get(SearchPortal.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}

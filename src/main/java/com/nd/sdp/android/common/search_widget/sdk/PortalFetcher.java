package com.nd.sdp.android.common.search_widget.sdk;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.smartcan.core.restful.ClientResource;

import rx.Observable;
import rx.Subscriber;

/** Reads a search portal's settings (its providers, hint and suggestions) from the search configuration service. */
public enum PortalFetcher {
    INSTANCE;

    /** Emits the portal named by the code; the list names the device history it keeps. */
    public Observable<SearchPortal> fetch(Context context, final String list, final String portalCode) {
        return Observable.create(new Observable.OnSubscribe<SearchPortal>() {
            @Override
            public void call(Subscriber<? super SearchPortal> subscriber) {
                try {
                    ClientResource resource = new ClientResource("${PORTAL_URL}/portals/${code}");
                    resource.bindArgument("code", portalCode);
                    subscriber.onNext(resource.get(SearchPortal.class));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}

/*
 * Runs an organization-node search when subscribed. It asks the owning OrgSearchProvider for the
 * current organization and turns the condition's offset and count into a page number. It then
 * emits one result list followed by completion, or an error if anything throws.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class OrgNodeSearchOnSubscribe implements Observable.OnSubscribe<List<OrgNode>> {

    final OrgSearchProvider provider;
    final ISearchCondition condition;

    OrgNodeSearchOnSubscribe(OrgSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
    }

    @Override
    public void call(Subscriber<? super List<OrgNode>> subscriber) {
        subscribeOrgNodes(subscriber);
    }

    public void subscribeOrgNodes(Subscriber<? super List<OrgNode>> subscriber) {
        try {
            Organization org = provider.getOrganization();
            if (org == null) {
                throw new Exception("org is null");
            }

            // This is integer division: offset 20 with count 10 gives page 2, and offset 15 gives
            // page 1. A zero count throws ArithmeticException, which the catch below passes to
            // onError.
            int page = condition.getOffset() / condition.getCount();
            subscriber.onNext(org.searchOrgNodes(condition.getKeyword(), condition.getCount(), page));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }
}

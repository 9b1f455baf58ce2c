/*
 * Fulfils the PK service contract by delegating to the PK API from BaseManager, returning its
 * Observables untouched. Only getPks adds anything, a fixed argument that callers cannot set.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class PkManager extends BaseManager implements DataLayer.PkService {
    public PkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ActionRules> actionRules(ActionRuleBody actionRuleBody) {
        return getPkApi().actionRules(actionRuleBody);
    }

    @Override
    public Observable<PkPrediction> getPkPrediction(String pkId, long recordId, long uid) {
        return getPkApi().getPkPrediction(pkId, recordId, uid);
    }

    @Override
    public Observable<ShareLink> getPkShareLink(String pkId) {
        return getPkApi().getPkShareLink(pkId);
    }

    /**
     * The API's fifth argument is always the literal "pager", so every listing is requested in
     * paged form and only order, page, page size and keyword vary.
     */
    @Override
    public Observable<PagerContainer<PkInfo>> getPks(String orderBy, int page, int pageSize, String keyword) {
        return getPkApi().getPks(orderBy, page, pageSize, keyword, "pager");
    }
}

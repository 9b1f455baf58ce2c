/*
 * Exposes the PK gateway service to the data layer by passing each call straight to the PK gateway
 * API object that BaseManager supplies. Every method hands back that API's Observable unchanged,
 * with no caching, threading or error handling added here. Callers therefore pick their own
 * schedulers and handle failures themselves. The manager holds no state of its own, so its methods
 * can be called in any order.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserInfo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class PkGatewayManager extends BaseManager implements DataLayer.PkGatewayService {
    public PkGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<PkUserInfo> getCurrentUserPkInfos() {
        return getPkGatewayApi().getCurrentUserPkInfos();
    }

    @Override
    public Observable<ModuleSettings> getModuleSettings(int moduleType) {
        return getPkGatewayApi().getModuleSettings(moduleType);
    }

    /**
     * The boxed examSessionId is forwarded without a null check, so a null value goes through to
     * the API as is.
     */
    @Override
    public Observable<PkAnswerResult> getPkAnswerResult(String apiVersion, Long examSessionId) {
        return getPkGatewayApi().getPkAnswerResult(apiVersion, examSessionId);
    }

    @Override
    public Observable<PkDetailV2> getPkDetailsV2(String pkId) {
        return getPkGatewayApi().getPkDetailsV2(pkId);
    }

    @Override
    public Observable<PkRecord> getPkRecords(String apiVersion, Long recordId) {
        return getPkGatewayApi().getPkRecords(apiVersion, recordId);
    }

    /**
     * All six search arguments keep their order on the way to the API, and the paged result comes
     * back wrapped in a PagerContainer.
     */
    @Override
    public Observable<PagerContainer<PkRecord>> getPkSearch(String name, String sort, int categoryId, int count, String apiVersion, String moduleId) {
        return getPkGatewayApi().getPkSearch(name, sort, categoryId, count, apiVersion, moduleId);
    }

    @Override
    public Observable<PkUser> getPkUser(String id, long recordId) {
        return getPkGatewayApi().getPkUser(id, recordId);
    }

    @Override
    public Observable<PkUser> pkRandomMatch(String apiVersion) {
        return getPkGatewayApi().pkRandomMatch(apiVersion);
    }

    /**
     * Unlike pkRandomMatch, which yields one PkUser, this variant asks for up to count opponents
     * as a list of PkRandomUser.
     */
    @Override
    public Observable<List<PkRandomUser>> pkRandomMatchV2(String apiVersion, int count) {
        return getPkGatewayApi().pkRandomMatchV2(apiVersion, count);
    }

    @Override
    public Observable<PkAnswer> postPkAnswer(String apiVersion) {
        return getPkGatewayApi().postPkAnswer(apiVersion);
    }

    /**
     * uid is a primitive long here, so a caller must have a concrete value and cannot pass null.
     */
    @Override
    public Observable<PkRecord> postPkChallenge(String pkId, long uid) {
        return getPkGatewayApi().postPkChallenge(pkId, uid);
    }
}

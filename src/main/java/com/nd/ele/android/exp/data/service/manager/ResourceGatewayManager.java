/*
 * Serves papers, questions and the QTI reference path by forwarding each request to the resource
 * API from BaseManager. Results are the API's Observables as is, and nothing is stored between
 * calls.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class ResourceGatewayManager extends BaseManager implements DataLayer.ResourceGatewayService {
    public ResourceGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Paper> getPaper(String paperId) {
        return getResourceApi().getPaper(paperId);
    }

    /**
     * The id list is handed over without being checked or split, so empty or very long lists are
     * left to the API.
     */
    @Override
    public Observable<List<Paper>> getPapers(List<String> paperIds) {
        return getResourceApi().getPapers(paperIds);
    }

    @Override
    public Observable<List<Question>> getQuestionActionList(List<String> questionIds) {
        return getResourceApi().getQuestionActionList(questionIds);
    }

    @Override
    public Observable<List<Question>> getQuestionStemList(List<String> questionIds) {
        return getResourceApi().getQuestionStemList(questionIds);
    }

    @Override
    public Observable<QtiRefPath> getRefPath() {
        return getResourceApi().getRefPath();
    }
}

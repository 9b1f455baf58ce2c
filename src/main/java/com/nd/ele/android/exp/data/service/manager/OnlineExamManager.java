/*
 * Forwards the online exam lookup for a session id to the injected OnlineExamApi.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.OnlineExam;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

public class OnlineExamManager extends BaseManager implements DataLayer.OnlineExamService {

    @Override
    public Observable<OnlineExam> getOnlineExam(String sessionId) {

        return getOnlineExamApi().getOnlineExam(sessionId);
    }
}

/*
 * Implements reply adoption by forwarding the reply id and best-answer flag to the injected web
 * API and returning its reply item unchanged.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;

public class QaWebManager extends BaseManager implements DataLayer.QaWebService {
    @Override
    public Observable<QuestionReplyList.ReplyItem> adopteAnswer(String replyId, boolean isBest) {
        return getWebApi().adoptAnswer(replyId, isBest);
    }
}

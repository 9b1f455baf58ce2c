/*
 * Implements the answer service by forwarding each call to the AnswerApi injected through
 * BaseManager. Most methods hand back the API's Observable untouched, so network work only starts
 * when the caller subscribes. getServerTime is the exception: it calls the API directly on the
 * calling thread, rejects a null response and converts the reported time to a long.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.R;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

import rx.Observable;

public class AnswerManager extends BaseManager implements DataLayer.AnswerService {

    @Override
    public long getServerTime() {
        // Unlike the other methods this returns a plain value, so the request runs on whatever
        // thread calls getServerTime.
        ServerTime serverTime = getAnswerApi().getServerTime();
        if (serverTime == null) {
            // A null response becomes an ExpBizException carrying a localized message, so callers
            // never receive a meaningless default time.
            throw new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
        }
        return TimeUtils.formatLong(serverTime.getTime());
    }

    @Override
    public Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String examId, int offset, int limit) {
        // offset and limit pass straight through; the fourth argument is always null and the last
        // is the fixed string "pager".
        return getAnswerApi().getUserAnswerInfoList(examId, offset, limit, null, "pager");
    }

    @Override
    public Observable<UserPaperAnswer> getUserPaperAnswer(String sessionId) {
        return getAnswerApi().getUserPaperAnswer(sessionId);
    }

    @Override
    public Observable<List<UserAnswerInfo>> putUserAnswers(String examId, String sessionId,
                                                           List<UserAnswerBody> bodyList) {
        return getAnswerApi().submitAnswers(examId, sessionId, bodyList);
    }

    @Override
    public Observable<UserPaperAnswer> startPaper(String examId) {
        return getAnswerApi().startPaper(examId);
    }

    @Override
    public Observable<UserPaperAnswer> submitPaper(String examId) {
        return getAnswerApi().submitPaper(examId);
    }
}

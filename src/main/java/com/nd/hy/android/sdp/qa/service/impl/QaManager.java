/*
 * Implements the question-and-answer contract on top of the injected client API, mostly by
 * forwarding arguments and adding a null check on responses. Each check is a doOnNext that throws
 * BizException with the localized failure text. RxJava turns that throw into onError, so
 * subscribers get a failure instead of a null item. Question create, edit and delete reduce the
 * response to a null Void, so callers only learn that the call finished. getQuestionList can read
 * from a service held in EleQaConfig instead of calling the API.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import android.net.Uri;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class QaManager extends BaseManager implements DataLayer.QaService {

    @Override
    public Observable<Void> createQuestion(final CreateQuestionVo createQuestionVo) {
        // A null emission from the API becomes a BizException error here, before the map below
        // runs.
        return getApi().createQuestion(createQuestionVo).doOnNext(new Action1<CreateQuestionVo>() {
            @Override
            public void call(CreateQuestionVo newAnswerVo) {
                if (newAnswerVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<CreateQuestionVo, Void>() {
            @Override
            public Void call(CreateQuestionVo createQuestionVo) {
                // Each response becomes a null Void item, so subscribers get onNext(null) and then
                // completion, not the created question.
                return null;
            }
        });
    }

    @Override
    public Observable<CreateReplyVo> createReply(CreateReplyVo createReplyVo) {
        // Unlike createQuestion, this method passes the reply the API returns through to callers
        // once it passes the null check.
        return getApi().createReply(createReplyVo).doOnNext(new Action1<CreateReplyVo>() {
            @Override
            public void call(CreateReplyVo newAnswerVo) {
                if (newAnswerVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        });
    }

    @Override
    public Observable<QuestionList.QuestionItem> getQuestion(String identifier) {
        // The API Observable is returned as is, with no null check, so a null question reaches the
        // subscriber as a null item.
        return getApi().getQuestion(identifier);
    }

    @Override
    public Observable<MyAnswerList> getMyAnswers(String userId, Boolean status, int pageIndex, int pageSize) {
        return getApi().getMyAnswers(userId, status, pageIndex, pageSize).doOnNext(new Action1<MyAnswerList>() {
            @Override
            public void call(MyAnswerList myAnswerList) {
                if (myAnswerList == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        });
    }

    @Override
    public Observable<QuestionList> getQuestionList(final String customId, final int customType, final int pageIndex, final int pageSize) {
        // A custom QA service from the config takes precedence over the remote API
        if (EleQaConfig.getInstance().getQaService() != null) {
            // defer postpones the config lookup and the getQaList call until subscription. They
            // run on whichever thread subscribes, and run again on each resubscription.
            return Observable.defer(new Func0< Observable< QuestionList > >() {
                @Override
                public Observable< QuestionList > call()
                {
                    // just wraps the list getQaList has already computed. If that list is null,
                    // just emits the null and the doOnNext below turns it into a BizException
                    // error.
                    return Observable.just(EleQaConfig.getInstance().getQaService() .getQaList(customId, customType, pageIndex, pageSize)).
                            doOnNext(new Action1<QuestionList>() {
                                @Override
                                public void call(QuestionList questionList) {
                                    if (questionList == null) {
                                        throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                                    }
                                }
                            });
                }
            });
        } else {
            IConfig app = EleQaConfig.getInstance().getConfig();

            if (app != null) {
                app.getCustomId();
                app.getCustomType();
            }
            // The client API takes customId last, so the arguments are reordered. For example, a
            // call with ("c1", 2, 1, 20) becomes (2, 1, 20, "c1").
            return getApi().getQuestionList(customType, pageIndex, pageSize, customId).
                    doOnNext(new Action1<QuestionList>() {
                        @Override
                        public void call(QuestionList questionList) {
                            if (questionList == null) {
                                throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                            }
                        }
                    });
        }
    }

    @Override
    public Observable<QuestionList> searchQuestionList(String customId, int customType, String identifier, Boolean vouched, int pageNumber, int itemsPerPage) {
        // The API takes a list of custom ids, so the single customId goes into a one-element list.
        // A null customId becomes a list holding null, not an empty list.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(customId);

        // identifier is percent-encoded before it reaches the API, so spaces or slashes travel as
        // escapes. The interface names this parameter userId.
        identifier = Uri.encode(identifier);

        return getApi().searchQuestionList(arrayList, customType, identifier, vouched, pageNumber, itemsPerPage).doOnNext(new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                if (questionList == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        });
    }

    @Override
    public Observable<QuestionReplyList> getReplyList(String identifier, int pageNumber, int itemsPerPage) {
        return getApi().getReplyList(identifier, pageNumber, itemsPerPage).doOnNext(new Action1<QuestionReplyList>() {
            @Override
            public void call(QuestionReplyList questionReplyList) {
                if (questionReplyList == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        });
    }

    @Override
    public Observable<Void> editQuestion(EditQuestionVo editQuestionVo) {
        // The question id from the value object is passed as a separate first argument, followed
        // by the whole object. The result is null-checked and then reduced to Void.
        return getApi().editQuestion(editQuestionVo.getQuestionId(), editQuestionVo).doOnNext(new Action1<EditQuestionVo>() {
            @Override
            public void call(EditQuestionVo editQueVo) {
                if (editQueVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<EditQuestionVo, Void>() {
            @Override
            public Void call(EditQuestionVo editQueVo) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> deleteQuestion(String identifier) {
        // The String from the API is dropped without a null check, and each response becomes a
        // null Void item.
        return getApi().deleteQuestion(identifier).map(new Func1<String, Void>() {
            @Override
            public Void call(String s) {
                return null;
            }
        });
    }

    @Override
    public Observable<String> deleteReply(String identifier) {
        // The API's String response is returned unchanged, with no null check.
        return getApi().deleteReply(identifier);
    }

    @Override
    public Observable<EditReplyVo> editReply(EditReplyVo editReplyVo) {
        // As in editQuestion, the reply id is passed separately from the object. The edited reply
        // is null-checked and then passed through unchanged.
        return getApi().editReply(editReplyVo.getReplyId(), editReplyVo).doOnNext(new Action1<EditReplyVo>() {
            @Override
            public void call(EditReplyVo editReplyVo) {
                if (editReplyVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        });
    }

}

/*
 * Keeps the current user's local answer bodies and answer marks in a DBFlow SQLite database and
 * exposes each read, write and delete as an RxJava Observable. Every query filters on the user id
 * from UcManagerUtil, plus exam id and/or session id. Each method wraps its work in
 * Observable.defer, so nothing touches the database until someone subscribes, and the user id is
 * read at subscription time on the subscriber's thread. The two save methods first delete the row
 * matching the same user, session and question, then save the model, so a repeated save replaces
 * the earlier answer or mark.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo_Table;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerBody_Table;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class AnswerDbManager implements DataLayer.AnswerDbService {
    @Override
    public Observable<Boolean> deleteUserAnswerBody( final String examId, final String sessionId,
                                          final List<String> questionIds) {
        // Deferring means each subscription runs the delete again; a returned but unsubscribed
        // Observable deletes nothing.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                try {
                    // All questions in questionIds are removed in one statement through an IN
                    // clause rather than one delete per question.
                    SQLite.delete(UserAnswerBody.class)
                            .where(UserAnswerBody_Table.user_id.is(UcManagerUtil.getUserId()))
                            .and(UserAnswerBody_Table.exam_id.is(examId))
                            .and(UserAnswerBody_Table.session_id.is(sessionId))
                            .and(UserAnswerBody_Table.question_id.in(questionIds)).query();
                } catch (Exception e) {
                    // A failed delete is printed and swallowed, and the stream still emits true,
                    // so callers cannot tell success from failure here.
                    e.printStackTrace();
                }
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteUserMark(final String sessionId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // There is no try/catch here, so a database exception thrown inside the defer
                // factory reaches the subscriber through onError instead of an emitted true.
                SQLite.delete(AnswerMarkInfo.class).where(AnswerMarkInfo_Table.user_id.is(UcManagerUtil.getUserId()))
                        .and(AnswerMarkInfo_Table.session_id.is(sessionId)).query();
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<List<UserAnswerBody>> getUserAnswerBodyList(final String examId, final String sessionId) {
        return Observable.defer(new Func0<Observable<List<UserAnswerBody>>>() {
            @Override
            public Observable<List<UserAnswerBody>> call() {

                // The whole result list is loaded by queryList when subscribed and emitted once as
                // a single item.
                return Observable.just(SQLite.select().from(UserAnswerBody.class)
                        .where(UserAnswerBody_Table.user_id.is(UcManagerUtil.getUserId()))
                        .and(UserAnswerBody_Table.exam_id.is(examId))
                        .and(UserAnswerBody_Table.session_id.is(sessionId)).queryList());
            }
        });
    }

    @Override
    public Observable<List<AnswerMarkInfo>> getUserMarkList(final String sessionId) {
        return Observable.defer(new Func0<Observable<List<AnswerMarkInfo>>>() {
            @Override
            public Observable<List<AnswerMarkInfo>> call() {

                return Observable.just(SQLite.select().from(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.user_id.is(UcManagerUtil.getUserId()))
                        .and(AnswerMarkInfo_Table.session_id.is(sessionId)).queryList());
            }
        });
    }

    @Override
    public Observable<Boolean> saveUserAnswerBody(final UserAnswerBody userAnswerBody) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // A null body is a no-op that still reports true.
                if (userAnswerBody == null) {
                    return Observable.just(true);
                }
                // The current user id is written onto the body first, so both the delete condition
                // below and the saved row use that same id.
                userAnswerBody.setUserId(UcManagerUtil.getUserId());
                try {
                    // Removes any earlier row for this exam, session and question; if this fails
                    // the error is only printed and the save below still runs.
                    SQLite.delete(UserAnswerBody.class)
                            .where(UserAnswerBody_Table.user_id.is(userAnswerBody.getUserId()))
                            .and(UserAnswerBody_Table.exam_id.is(userAnswerBody.getExamId()))
                            .and(UserAnswerBody_Table.session_id.is(userAnswerBody.getSessionId()))
                            .and(UserAnswerBody_Table.question_id.is(userAnswerBody.getQuestionId())).query();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                userAnswerBody.save();
                return Observable.just(true);
            }
        });
    }

    @Override
    public Observable<Boolean> saveUserMark(final AnswerMarkInfo markInfo) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (markInfo == null) {
                    return Observable.just(true);
                }
                try {
                    // The match is on user, session and question, without exam id; the user id
                    // comes from UcManagerUtil and is not written onto markInfo, so the saved row
                    // keeps whatever user id markInfo already holds.
                    SQLite.delete(AnswerMarkInfo.class)
                            .where(AnswerMarkInfo_Table.user_id.is(UcManagerUtil.getUserId()))
                            .and(AnswerMarkInfo_Table.session_id.is(markInfo.getSessionId()))
                            .and(AnswerMarkInfo_Table.question_id.is(markInfo.getQuestionId())).query();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                markInfo.save();
                return Observable.just(true);
            }
        });
    }
}

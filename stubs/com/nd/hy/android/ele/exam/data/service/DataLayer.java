/*
 * Stand-in for the maker's e-learning exam data library (not served): the exam service's client. Answers and
 * submits go to the "e-exam" component's exam service (${eexam_host}); a user exam asked for with no session is the
 * user's session of the exam that the service makes ready (the exam component's answering page has an exam id alone); the answers of a session not yet sent and
 * the user's marks stay on the device (shared preferences "measure_problem_answers").
 */
package com.nd.hy.android.ele.exam.data.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.AnalyseDetail;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class DataLayer {

    public interface ProblemService {
        long getServerDate();

        Observable<UserExam> getUserExam(String examId, String sessionId);

        Observable<UserExam> startExam(String examId, String sessionId);

        Observable<Question> getQuestion(String examId, String sessionId, String questionId);

        Observable<AnalyseDetail> getAnalyseDetail(String examId, String sessionId, String questionId);

        Observable<Boolean> saveCorrectQuestions(String examId, String sessionId, List<String> questionIds);

        Observable<String> getUploadSession(String examId, String sessionId);

        Observable<List<UserAnswer>> getUserAnswers(String examId, String sessionId);

        Observable<List<UserAnswer>> submitUserAnswers(String examId, String sessionId, List<UserAnswer> answers);

        Observable<UserExam> submitExam(String examId, String sessionId, boolean isAutoSubmit);

        Observable<List<UserAnswer>> getDbAnswerInfo(String examId, String sessionId, List<String> quizIds);

        Observable<Boolean> saveDbAnswerInfo(String examId, String sessionId, List<UserAnswer> answers);

        Observable<Boolean> deleteDbAnswerInfo(String examId, String sessionId, List<String> quizIds);

        Observable<Boolean> saveLocalUserMark(String examId, String quizId, boolean isMark);

        Observable<Boolean> clearLocalUserMark(String examId);
    }

    private final ProblemService mProblemService = new RestProblemService();

    public ProblemService getProblemService() {
        return mProblemService;
    }

    private static class RestProblemService implements ProblemService {

        private static final String SESSION = "${eexam_host}/v1/exams/${exam_id}/sessions/${session_id}";

        private static ClientResource resource(String uri, String examId, String sessionId) {
            ClientResource resource = new ClientResource(uri);
            resource.bindArgument("exam_id", examId);
            resource.bindArgument("session_id", sessionId);
            return resource;
        }

        private static <T> Observable<T> call(final Callable<T> callable) {
            return Observable.fromCallable(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    try {
                        return callable.call();
                    } catch (ResourceException e) {
                        String code = e.getExtraErrorInfo() == null ? null : e.getExtraErrorInfo().getCode();
                        String message = e.getExtraErrorInfo() == null ? e.getMessage() : e.getExtraErrorInfo().getMessage();
                        throw new InternalServerException(code, message);
                    }
                }
            });
        }

        private static SharedPreferences preferences() {
            return AppContextUtil.getContext().getSharedPreferences("measure_problem_answers", Context.MODE_PRIVATE);
        }

        @Override
        public long getServerDate() {
            try {
                String json = new ClientResource("${eexam_host}/v1/server/time").get();
                return Json2Std.getObectMapper().readTree(json).path("server_time").asLong();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Observable<UserExam> getUserExam(final String examId, final String sessionId) {
            return call(new Callable<UserExam>() {
                @Override
                public UserExam call() throws Exception {
                    if (sessionId == null) { // the user's session of the exam, made ready by the exam service
                        return resource("${eexam_host}/v1/exams/${exam_id}/sessions", examId, null)
                                .post(new HashMap<String, Object>(), UserExam.class);
                    }
                    return Json2Std.getObectMapper().readValue(resource(SESSION, examId, sessionId).get(), UserExam.class);
                }
            });
        }

        @Override
        public Observable<UserExam> startExam(final String examId, final String sessionId) {
            return call(new Callable<UserExam>() {
                @Override
                public UserExam call() throws Exception {
                    return resource(SESSION + "/start", examId, sessionId).post(new HashMap<String, Object>(), UserExam.class);
                }
            });
        }

        @Override
        public Observable<Question> getQuestion(final String examId, final String sessionId, final String questionId) {
            return call(new Callable<Question>() {
                @Override
                public Question call() throws Exception {
                    ClientResource resource = resource(SESSION + "/questions/${question_id}", examId, sessionId);
                    resource.bindArgument("question_id", questionId);
                    return Json2Std.getObectMapper().readValue(resource.get(), Question.class);
                }
            });
        }

        @Override
        public Observable<AnalyseDetail> getAnalyseDetail(final String examId, final String sessionId, final String questionId) {
            return call(new Callable<AnalyseDetail>() {
                @Override
                public AnalyseDetail call() throws Exception {
                    ClientResource resource = resource(SESSION + "/questions/${question_id}/analyse", examId, sessionId);
                    resource.bindArgument("question_id", questionId);
                    return Json2Std.getObectMapper().readValue(resource.get(), AnalyseDetail.class);
                }
            });
        }

        @Override
        public Observable<Boolean> saveCorrectQuestions(final String examId, final String sessionId, final List<String> questionIds) {
            return call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    Map<String, Object> body = new HashMap<>();
                    body.put("question_ids", questionIds);
                    resource(SESSION + "/corrected_questions", examId, sessionId).post(body, String.class);
                    return true;
                }
            });
        }

        @Override
        public Observable<String> getUploadSession(final String examId, final String sessionId) {
            return call(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    try {
                        String json = resource(SESSION + "/upload_session", examId, sessionId).get();
                        return Json2Std.getObectMapper().readTree(json).path("session").asText(null);
                    } catch (ResourceException e) {
                        if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                            return null;
                        }
                        throw e;
                    }
                }
            });
        }

        @Override
        public Observable<List<UserAnswer>> getUserAnswers(final String examId, final String sessionId) {
            return call(new Callable<List<UserAnswer>>() {
                @Override
                public List<UserAnswer> call() throws Exception {
                    try {
                        String json = resource(SESSION + "/user_answers", examId, sessionId).get();
                        return Json2Std.getObectMapper().readValue(json, new TypeReference<List<UserAnswer>>() {
                        });
                    } catch (ResourceException e) {
                        if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                            return new ArrayList<>();
                        }
                        throw e;
                    }
                }
            });
        }

        @Override
        public Observable<List<UserAnswer>> submitUserAnswers(final String examId, final String sessionId, final List<UserAnswer> answers) {
            return call(new Callable<List<UserAnswer>>() {
                @Override
                public List<UserAnswer> call() throws Exception {
                    String json = resource(SESSION + "/user_answers", examId, sessionId).put(answers, String.class);
                    return Json2Std.getObectMapper().readValue(json, new TypeReference<List<UserAnswer>>() {
                    });
                }
            });
        }

        @Override
        public Observable<UserExam> submitExam(final String examId, final String sessionId, final boolean isAutoSubmit) {
            return call(new Callable<UserExam>() {
                @Override
                public UserExam call() throws Exception {
                    Map<String, Object> body = new HashMap<>();
                    body.put("auto_submit", isAutoSubmit);
                    return resource(SESSION + "/submit", examId, sessionId).post(body, UserExam.class);
                }
            });
        }

        private static String answerKey(String examId, String sessionId, String quizId) {
            return "answer/" + examId + "/" + sessionId + "/" + quizId;
        }

        @Override
        public Observable<List<UserAnswer>> getDbAnswerInfo(final String examId, final String sessionId, final List<String> quizIds) {
            return Observable.fromCallable(new Callable<List<UserAnswer>>() {
                @Override
                public List<UserAnswer> call() {
                    List<UserAnswer> answers = new ArrayList<>();
                    for (String quizId : quizIds == null ? Collections.<String>emptyList() : quizIds) {
                        String answer = preferences().getString(answerKey(examId, sessionId, quizId), null);
                        if (answer != null) {
                            answers.add(new UserAnswer(quizId, answer));
                        }
                    }
                    return answers;
                }
            });
        }

        @Override
        public Observable<Boolean> saveDbAnswerInfo(final String examId, final String sessionId, final List<UserAnswer> answers) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    SharedPreferences.Editor editor = preferences().edit();
                    for (UserAnswer answer : answers) {
                        editor.putString(answerKey(examId, sessionId, answer.getQuestionId()), answer.getAnswer());
                    }
                    return editor.commit();
                }
            });
        }

        @Override
        public Observable<Boolean> deleteDbAnswerInfo(final String examId, final String sessionId, final List<String> quizIds) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    SharedPreferences.Editor editor = preferences().edit();
                    for (String quizId : quizIds == null ? Collections.<String>emptyList() : quizIds) {
                        editor.remove(answerKey(examId, sessionId, quizId));
                    }
                    return editor.commit();
                }
            });
        }

        @Override
        public Observable<Boolean> saveLocalUserMark(final String examId, final String quizId, final boolean isMark) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return preferences().edit().putBoolean("mark/" + examId + "/" + quizId, isMark).commit();
                }
            });
        }

        @Override
        public Observable<Boolean> clearLocalUserMark(final String examId) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    SharedPreferences.Editor editor = preferences().edit();
                    for (String key : preferences().getAll().keySet()) {
                        if (key.startsWith("mark/" + examId + "/")) {
                            editor.remove(key);
                        }
                    }
                    return editor.commit();
                }
            });
        }
    }
}

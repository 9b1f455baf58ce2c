/*
 * Converts Answer objects in the ProblemContext to and from the request bodies the answer service
 * accepts, and submits unsent answers. Submission first collects bodies for answers that have
 * content and are not yet submitted. It serializes them, derives a MAC body from that JSON, and
 * sends them under the cached paper-answer id. On reply, each returned question id is mapped back
 * to its position, and that Answer is flagged submitted. restoreUserAnswerBodySubs splits an
 * answer's JSON object into per-key sub-answers, and restoreUserAnswerJson joins them back into
 * one object.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 答案的还原器
 * <br/>
 * 用于答案与接口实体的相互转换
 * 
 */
public class ExpAnswerRestoreManager {

    public static final String TAG = "ExpAnswerRestoreManager";

    /**
     * 获取需要提交的答案
     */
    public static List<UserAnswerBody> getNeedSubmittedAnswerInfoList(ProblemContext problemContext) {
        // Keys of the sparse array are quiz positions. Each key is used both to read the answer
        // and to look up the question id for the body.
        List<UserAnswerBody> body = new ArrayList<>();
        SerialSparseArray<Answer> userAnswers = problemContext.getUserAnswers();
        for (int i=0;i<userAnswers.size();i++){
            int id = userAnswers.keyAt(i);
            Answer userAnswer = problemContext.getUserAnswerByIndex(id);
            if (userAnswer != null && isUserAnswerNeedSubmit(userAnswer)){
                UserAnswerBody restoreUserAnswer = restoreAnswerBody(userAnswer, id);
                if (restoreUserAnswer != null) {
                    body.add(restoreUserAnswer);
                }
            }
        }
        return body;
    }

    /**
     * 获取position位置的需要提交的答案
     */
    private static List<UserAnswerBody> getSubmitAnswerBodyInPosition(ProblemContext problemContext, int position) {

        List<UserAnswerBody> userAnswerInfoList = new ArrayList<>();

        Answer userAnswer = problemContext.getUserAnswerByIndex(position);
        // A null answer yields an empty list, which makes submitAnswerInPosition skip the network
        // call.
        if (isUserAnswerNeedSubmit(userAnswer)){
            UserAnswerBody restoreUserAnswer = restoreAnswerBody(userAnswer, position);
            if (restoreUserAnswer != null){
                userAnswerInfoList.add(restoreUserAnswer);
            }
        }

        return userAnswerInfoList;
    }

    /**
     * 判断用户答案是否需要提交
     */
    private static boolean isUserAnswerNeedSubmit(Answer userAnswer) {
        // Missing, content-less (only marked) or already submitted answers are never sent.
        return userAnswer != null && userAnswer.getContentStr() != null && !userAnswer.isSubmitted();
    }

    /**
     * 解析用户答案
     */
    private static UserAnswerBody restoreAnswerBody(@NonNull Answer userAnswer, int position) {
        UserAnswerBody body = new UserAnswerBody();
        // The question id comes from the position via ExpPaperManager. The sub list is null when
        // the content is not valid JSON.
        body.setQuestionId(ExpPaperManager.findQuizIdByIndex(position));
        body.setCostSeconds((int) userAnswer.getCostSecond());
        body.setSubs(restoreUserAnswerBodySubs(userAnswer.getContentStr()));
        return body;
    }

    /**
     * 解析用户答案（将答案转换为子答案实体集合）
     * <p>
     * 注意：UserAnswerBody.Sub的answer字段对应的内容并不是用户最简单的答案内容，因为需要使用服务器存储，所以需要做特殊处理
     * </p>
     * <p>
     * 0904 UserAnswerBody.Sub中只需要具体答案，不需要questionId
     * </p>
     */
    public static List<UserAnswerBody.Sub> restoreUserAnswerBodySubs( String userAnswerJson) {
        List<UserAnswerBody.Sub> subs = null;
        Map map=null;
        try {
            // A parse failure is only printed and leaves map null, so the method returns null
            // rather than an empty list.
            map = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (map != null){
            subs = new ArrayList<>();
           // A content map with zero or one key is sent as a single sub carrying the original JSON
           // unchanged.
           if (map.size() <= 1){
               //单题
               subs.add(new UserAnswerBody.Sub(userAnswerJson));
           }else{
               // 解析合并题，获取子题答案
               Iterator it = map.keySet().iterator();
               while (it.hasNext()) {
                   Object key = it.next();
                   Object value = map.get(key);
                   String json = null;
                   try {
                       json = ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
                   if (json != null){
                       // Each top-level key becomes its own one-key object, so {"a":x,"b":y}
                       // yields the subs {"a":x} and {"b":y}. A value that fails to serialize is
                       // dropped.
                       String subJsonAnswer = "{\""+key+"\":"+json+"}";
                       UserAnswerBody.Sub sub = new UserAnswerBody.Sub(subJsonAnswer);
                       subs.add(sub);
                   }
               }
           }
        }
        return subs;
    }

    /**
     * 解析用户答案json
     */
    public static String restoreUserAnswerJson(List<UserAnswerInfo.Sub> userAnswerInfo) {
        // Returns null for a null or empty list. Otherwise each sub answer, expected to be a JSON
        // object, has its first and last characters stripped, and the bodies are joined inside one
        // pair of braces: {"a":1} and {"b":2} give {"a":1,"b":2}.
        String content = null;
        if (userAnswerInfo != null && !userAnswerInfo.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            for (int i=0;i<userAnswerInfo.size();i++){
                UserAnswerInfo.Sub sub = userAnswerInfo.get(i);
                if (sub != null){
                   String json = sub.getAnswer();
                    if(json!=null){
                        // A length above 1 means something already follows the opening brace, so
                        // commas go only between entries. If every sub or answer is null, the
                        // result is {}.
                        if (sb.length() > 1){
                            sb.append(",");
                        }
                        String subContent = json.substring(1, json.length() - 1);
                        sb.append(subContent);
                    }
                }
            }
            sb.append("}");
            content = sb.toString();

        }
        return content;
    }

    /**
     * 提交一组用户答案
     */
    public static Observable<List<UserAnswerInfo>> submitAnswer(final ProblemContext problemContext, final ExpCoreConfig expCoreConfig,
                                                                final List<UserAnswerBody> bodyList) {
        Observable<List<UserAnswerInfo>> submitUserAnswer;

        // 判断用户作答json非空
        if (bodyList != null && !bodyList.isEmpty()) {
            // 用户作答答案提交序列化
            String macBody = null;
            try {
                // The MAC body is derived from the same JSON that serializes bodyList.
                String body = ObjectMapperUtils.getMapperInstance().writeValueAsString(bodyList);
                macBody = MacUtils.getUserAnswerMacBody(body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //提交答案
            submitUserAnswer = ExpDataLayerHelper.INSTANCE.getAnswerService()
                    .putUserAnswers(ExpCacheManager.getInstance().getUserPaperAnswerId(), macBody, bodyList)
                    // 提交答案回调用户答案信息
                    .doOnNext(new Action1<List<UserAnswerInfo>>() {
                        @Override public void call(List<UserAnswerInfo> userAnswerInfos) {
                            if (userAnswerInfos == null) {
                                ExpLog.e("ExpAnswerRestoreManager#submitAnswer()", "userAnswerInfos is null.");
                            } else {
                                for (UserAnswerInfo userAnswerInfo : userAnswerInfos) {
                                    // 标记答案已提交
                                    int position = ExpPaperManager.findQuizIndexById(userAnswerInfo.getQuestionId());
                                    Answer userAnswer = problemContext.getUserAnswerByIndex(position);
                                    if (userAnswer != null){
                                        userAnswer.setSubmitted(true);
                                    }
                                }
                                ExpLog.d("ExpAnswerRestoreManager#submitAnswer()", "success");
                            }
                        }
                    });
        } else {
            // With nothing to send, no request is made and a single null list is emitted, which
            // RxJava 1 permits.
            submitUserAnswer = Observable.just(null);
        }

        // 返回提交答案的结果
        return submitUserAnswer;
    }

    /**
     * 提交所有未提交的用户答案
     */
    public static Observable<Boolean> submitAnswerInAll(final ProblemContext problemContext, final ExpCoreConfig expCoreConfig) {
        // 获取所有未提交用户答案信息
        List<UserAnswerBody> userAnswerInfoList = getNeedSubmittedAnswerInfoList(problemContext);
        // 用户答案提交
        return submitAnswer(problemContext, expCoreConfig, userAnswerInfoList)
                // 提交答案结果（只判断远程接口返回是否正常）
                .map(new Func1<List<UserAnswerInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<UserAnswerInfo> userAnswerInfos) {
                        // Emits true for any reply, including the null list emitted when nothing
                        // needed submitting.
                        return true;
                    }
                });
    }

    /**
     * 提交position对应的用户答案
     */
    public static Observable<UserAnswerInfo> submitAnswerInPosition(
            final ProblemContext problemContext,
            final ExpCoreConfig expCoreConfig,
            int position) {

        // The list holds at most one body, for the answer at position.
        List<UserAnswerBody> userAnswerInfoList = getSubmitAnswerBodyInPosition(problemContext, position);

        Observable<UserAnswerInfo> submitUserAnswer;
        if (userAnswerInfoList != null && !userAnswerInfoList.isEmpty()) {
            // 正常提交单个答案
            submitUserAnswer = submitAnswer(problemContext, expCoreConfig, userAnswerInfoList)
                    .map(new Func1<List<UserAnswerInfo>, UserAnswerInfo>() {
                        @Override
                        public UserAnswerInfo call(List<UserAnswerInfo> userAnswerInfos) {
                            // Returns the first echoed record, or null for an empty or null reply.
                            return userAnswerInfos != null && !userAnswerInfos.isEmpty() ? userAnswerInfos.get(0) : null;
                        }
                    });
        } else {
            submitUserAnswer = Observable.just(null);
        }

        // 返回单个提交答案的结果
        return submitUserAnswer;
    }
}

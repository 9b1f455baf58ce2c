/*
 * Holds one process-wide cache of per-paper state: the user's paper answer record, a map from
 * integer quiz id to paper question, a normal and an error answer-card list, the problem context,
 * the start-answer info and a reference path. Callers reach it through getInstance, which creates
 * it on first use. clearCache drops the shared instance, so the next getInstance returns an empty
 * manager, and setInstance swaps in another one. The map and both lists are created on the first
 * put or add, so their getters return null until then. The status checks all read the stored
 * answer record and return false when none is set.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缓存管理类<br/>
 * <p>
 *     主要负责：
 *     <ul>
 *         <li>答题卡缓存功能(正常和错题)</li>
 *         <li>一些试卷组件类对象的全局缓存</li>
 *     </ul>
 * </p>
 */
public class ExpCacheManager implements Serializable {

    /**
     * Static, so it is shared by all callers and is not written out when an instance is
     * serialized.
     */
    private static ExpCacheManager mInstance;
    /**
     * 缓存一些组件的类
     */
    private HashMap<Integer, PaperQuestion> mPaperQuestionMap;
    private UserPaperAnswer mUserPaperAnswer;

    private ArrayList<AnswerCardInfo> mAnswerCardInfoList;
    private ArrayList<AnswerCardInfo> mErrorAnswerCardInfoList;

    private ProblemContext mProblemContext;
    private StartAnswerInfo mStartAnswerInfo;

    /**
     * 引用路径
     */
    private String mRefPath;

    public ExpCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only drops the shared reference. Code still holding the old instance keeps its data, and the
     * next getInstance call builds a new, empty manager.
     */
    public static void clearCache() {
        mInstance = null;
    }

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists. The
     * inner test stops two threads that both saw null from each building one.
     */
    public static ExpCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (ExpCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new ExpCacheManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the shared instance as given. Passing null has the same effect as clearCache.
     */
    public static void setInstance(ExpCacheManager instance) {
        mInstance = instance;
    }

    /**
     * Creates the list on first use. Entries keep insertion order, and duplicates or null are
     * stored as they are.
     */
    public void addAnswerCardInfo(AnswerCardInfo answerCardInfo) {
        if (mAnswerCardInfoList == null) {
            mAnswerCardInfoList = new ArrayList<>();
        }
        mAnswerCardInfoList.add(answerCardInfo);
    }

    public void addErrorAnswerCardInfo(AnswerCardInfo errorAnswerCardInfo) {
        if (mErrorAnswerCardInfoList == null) {
            mErrorAnswerCardInfoList = new ArrayList<>();
        }
        mErrorAnswerCardInfoList.add(errorAnswerCardInfo);
    }

    /**
     * Returns the live list rather than a copy, or null if nothing was ever added. The same holds
     * for the error list below.
     */
    public ArrayList<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public ArrayList<AnswerCardInfo> getErrorAnswerCardInfoList() {
        return mErrorAnswerCardInfoList;
    }

    /**
     * Null when no answer record has been set.
     */
    public String getPaperId() {
        return mUserPaperAnswer != null ? mUserPaperAnswer.getPaperId() : null;
    }

    public HashMap<Integer, PaperQuestion> getPaperQuestionMap() {
        return mPaperQuestionMap;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    /**
     * Counts the entries in the question map, and gives 0 while the map has never been created or
     * was set to null.
     */
    public int getQuizIdMapSize() {
        return mPaperQuestionMap == null ? 0 : mPaperQuestionMap.size();
    }

    public String getRefPath() {
        return mRefPath;
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    public UserPaperAnswer getUserPaperAnswer() {
        return mUserPaperAnswer;
    }

    public String getUserPaperAnswerId() {
        return mUserPaperAnswer != null ? mUserPaperAnswer.getId() : null;
    }

    /**
     * Each status check is true only when a record is set and its status equals the one constant
     * it compares against.
     */
    public boolean isContinue() {
        return mUserPaperAnswer != null && mUserPaperAnswer.getStatus() == UserPaperAnswer.ANSWERING;
    }

    public boolean isUnStart() {
        return mUserPaperAnswer != null && mUserPaperAnswer.getStatus() == UserPaperAnswer.UN_START;
    }

    /**
     * True only for the FINISHED status, whatever the method name suggests.
     */
    public boolean isWaitMark() {
        return mUserPaperAnswer != null && mUserPaperAnswer.getStatus() == UserPaperAnswer.FINISHED;
    }

    /**
     * A second put with the same id replaces the earlier question.
     */
    public void putQuizId(Integer quizId, PaperQuestion paperQuestion) {
        if (mPaperQuestionMap == null) {
            mPaperQuestionMap = new HashMap<>();
        }
        mPaperQuestionMap.put(quizId, paperQuestion);
    }

    /**
     * Replaces the whole map. Null is accepted and makes getQuizIdMapSize return 0.
     */
    public void setPaperQuestionMap(HashMap<Integer, PaperQuestion> paperQuestionMap) {
        mPaperQuestionMap = paperQuestionMap;
    }

    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    public void setRefPath(String refPath) {
        mRefPath = refPath;
    }

    public void setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
        mStartAnswerInfo = startAnswerInfo;
    }

    /**
     * Does nothing when no start-answer info has been set.
     */
    public void setStartAnswerInfoQuizPosition(int position) {
        if (mStartAnswerInfo != null) {
            mStartAnswerInfo.setFirstResponsePosition(position);
        }
    }

    public void setUserPaperAnswer(UserPaperAnswer userPaperAnswer) {
        mUserPaperAnswer = userPaperAnswer;
    }

}

/*
 * Maps a paper's questions to consecutive player indexes and answers lookups over that mapping.
 * The mapping is held in the shared ExpCacheManager singleton. initQuizIdAndAnswerCardInfo must
 * run first: it walks the parts in order, gives each non-null question the next index, stores it
 * in the cache's index map and builds one answer-card entry per part. The lookup methods then
 * translate between an index and a question id, or collect the ids for a window of indexes to be
 * fetched. initErrorAnalysePaper reads the same cards back and rebuilds them with only the
 * questions whose user answers count as errors, and also hands those indexes to the
 * ProblemContext.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 试卷管理类
 */
public class ExpPaperManager {

    /**
     * 日志标志
     */
    public static final String TAG = "ExpPaperManager";

    /**
     * 根据坐标获取资源ResId
     * @param index 缓存中题的坐标
     * @return 资源ResId
     */
    public static String findQuizIdByIndex(int index) {
        // Stays null when the map is missing or index is not below its size; an index inside that
        // range with no stored question yields an empty string instead.
        String qRevourceId = null;
        HashMap<Integer, PaperQuestion> quizIdMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (quizIdMap != null && index < quizIdMap.size()) {
            PaperQuestion paperQuestion = quizIdMap.get(index);
            qRevourceId = paperQuestion == null ? "" : paperQuestion.getId();
        }
        return qRevourceId;
    }

    /**
     * 根据ResId获取题在缓存中的位置
     * @param resId 资源ResId
     * @return 缓存中题的坐标
     */
    public static int findQuizIndexById(String resId) {
        // Empty or null ids return -1 at once, the same value returned when no question matches.
        if(TextUtils.isEmpty(resId)) {
            return -1;
        }
        HashMap<Integer, PaperQuestion> quizIdMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (quizIdMap != null && !quizIdMap.isEmpty()) {
            // Linear scan over all entries; the first question whose id equals resId wins, so a
            // duplicated id yields just one of its indexes.
            Iterator<Map.Entry<Integer, PaperQuestion>> iterator = quizIdMap.entrySet().iterator();
            Map.Entry<Integer, PaperQuestion> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                PaperQuestion paperQuestion = entry.getValue();
                if (paperQuestion != null && resId.equals(paperQuestion.getId())) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    /**
     * 获取当前位置附近未准备好的题的ResId集合（从index - 2开始取QUIZ_PAGE_SIZE道题）
     * @param probemContext theatre
     * @param index 页面滑动位置
     * @return 未准备好的题ResId集合
     */
    public static List<String> getIdsByUnreadyQuiz(ProblemContext probemContext , int index) {
        // Example: a swipe to page 10 starts the window at 8 and asks for up to 20 quizzes; a
        // swipe to 0 or 1 gives a negative start that the overload clamps to 0.
        return getIdsByUnreadyQuiz(probemContext , index - 2 , ExpResourceManager.QUIZ_PAGE_SIZE);
    }

    /**
     * 获取未准备好的题ResId集合
     * @param probemContext theatre
     * @param index 题在缓存中的坐标
     * @param size 获取题的数量
     * @return 未准备好的题ResId集合
     */
    public static List<String> getIdsByUnreadyQuiz(ProblemContext probemContext , int index , int size) {
        HashMap<Integer, PaperQuestion> quizIdMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        // Returns null, not an empty list, when the map is missing or the start is past the end,
        // so callers must check for both.
        if (quizIdMap != null && index < quizIdMap.size()) {
            List<String> reslist = null;
            if(index < 0 ) {
                index = 0;
            }

            // Trims the window to the map's end. Example with 25 quizzes: start 8 and size 20 give
            // 28 ≥ 25, so size becomes 17 and indexes 8 to 24 are scanned.
            if (index + size >= quizIdMap.size()) {
                size = quizIdMap.size() - index;
            }

            reslist = new ArrayList<>();
            for(int i = index ; i < index + size ; i++) {
                // Only quizzes the context does not yet report as ready are collected, so loaded
                // ones are not requested again; indexes with no stored question are skipped.
                if(!probemContext.isQuizReady(i)) {
                    PaperQuestion paperQuestion = quizIdMap.get(i);
                    if(paperQuestion != null) {
                        reslist.add(paperQuestion.getId());
                    }
                }
            }
            return reslist;
        }
        return null;
    }

    /**
     * 获取题的ResId集合
     * @param index 题在缓存中的坐标
     * @param size 获取题的数量
     * @return 题ResId集合
     */
    public static List<String> getQuizIds(int index , int size) {
        HashMap<Integer, PaperQuestion> quizIdMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (quizIdMap != null && index < quizIdMap.size()) {
            List<String> reslist = null;
            // Same end trim as above. Example with 45 quizzes: index 40 and size 20 give 60 ≥ 45,
            // so size becomes 5 and indexes 40 to 44 are read.
            if (index + size >= quizIdMap.size()) {
                size = quizIdMap.size() - index;
            }
            reslist = new ArrayList<>();
            for (int i = 0; i < size ; i++) {
                PaperQuestion paperQuestion = quizIdMap.get(i + index);
                if(paperQuestion != null) {
                    reslist.add(paperQuestion.getId());
                }
            }

            return reslist;
        }
        return null;
    }

    /**
     * 初始化错误回顾的试卷
     * @param problemContext proc
     */
    public static void initErrorAnalysePaper(ProblemContext problemContext) {
        // Relies on the cards built by initQuizIdAndAnswerCardInfo, whose indexes run
        // consecutively across cards in order; only each card's count is used, and quizIndex
        // advances alongside instead of reading the stored indexes.
        List<AnswerCardInfo> answerCardInfoList = ExpCacheManager.getInstance().getAnswerCardInfoList();
        List<Integer> errorQuizIndexes = new ArrayList<Integer>();
        int quizIndex = 0;   //题的总index
        for (int i = 0; i < answerCardInfoList.size(); i++) {
            AnswerCardInfo answerCardInfo = new AnswerCardInfo();
            List<Integer> tmpList = new ArrayList<Integer>();  //每一分类下的错题
            for (int j = 0; j < answerCardInfoList.get(i).getQuizIndexes().size(); j++) {
                Answer answer = problemContext.getUserAnswer(quizIndex);
                // A missing answer counts as an error, as do results 0, 2 and 3; every other
                // result is left out.
                if(answer == null || answer.getResult() == 2 || answer.getResult() == 3 || answer.getResult() == 0) {
                    errorQuizIndexes.add(quizIndex);
                    tmpList.add(quizIndex);
                }
                quizIndex++;
            }

            // A part with no errors gets no error card, so there can be fewer error cards than
            // original cards, though titles and order are kept.
            if(tmpList.size() > 0) {
                answerCardInfo.setTitle(answerCardInfoList.get(i).getTitle());
                answerCardInfo.setQuizIndexes(tmpList);
                ExpCacheManager.getInstance().addErrorAnswerCardInfo(answerCardInfo);
            }
        }
        // The error indexes span all parts in ascending order.
        problemContext.setErrorQuizIndexes(errorQuizIndexes);
    }

    /**
     * 初始化cachemap数据
     *
     * @param problemContext proc
     * @param parts          Part list
     */
    public static void initQuizIdAndAnswerCardInfo(ProblemContext problemContext, List<Paper.Part> parts) {
        // A null parts list leaves the cache and the total count untouched.
        if (parts != null) {
            int quizIndex = 0;
            for (Paper.Part part : parts) {
                List<PaperQuestion> paperQuestions = part.getPaperQuestions();
                // Parts whose question list is null get no card; an empty list still produces a
                // card with no indexes.
                if (paperQuestions != null) {
                    AnswerCardInfo cardInfo = new AnswerCardInfo();
                    cardInfo.setTitle(part.getTitle());
                    for (PaperQuestion question : paperQuestions) {
                        // Null questions are skipped without using up an index, so stored indexes
                        // run from 0 with no gaps.
                        if (question != null) {
                            cardInfo.addQuizIndexes(quizIndex);
                            ExpCacheManager.getInstance().putQuizId(quizIndex , question);
                            ++quizIndex;
                        }
                    }
                    ExpCacheManager.getInstance().addAnswerCardInfo(cardInfo);
                }
            }
            // The total is read from the cache's map size after all parts are stored.
            problemContext.setTotalQuizCount(ExpCacheManager.getInstance().getQuizIdMapSize());
        }
    }
}

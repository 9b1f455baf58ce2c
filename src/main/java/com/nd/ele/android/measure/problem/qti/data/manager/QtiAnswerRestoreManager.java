/*
 * Moves the player's answers between the context, the device store and the exam service, keyed by
 * quiz id: id i in the list belongs to answer index i in the context. Saving picks answers that
 * have content, sends them, and then flags as submitted those whose content still matches what was
 * sent. Restoring fetches the device's and/or the service's answers and rejects a conflict. It
 * then writes one side into the context with submitted and saved-local flags. Overloads without an
 * id list use QtiPaperManager's ids; other callers pass their own list.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The user's answers to a QTI paper: kept on the device as they are given, saved on the exam service, and brought
 * back when the paper opens again.
 */
public class QtiAnswerRestoreManager {

    /** Where restored answers come from: the device's and the service's when they agree, else either one. */
    public static final int OBTAIN_ANY = 0;
    /**
     * Only the device's answers; the service side is replaced by an empty list.
     */
    public static final int OBTAIN_LOCAL = 1;
    /**
     * Only the service's answers; the device side is replaced by an empty list.
     */
    public static final int OBTAIN_REMOTE = 2;

    private static DataLayer.ProblemService service() {
        return ExamDataLayerHelper.INSTANCE.getProblemService();
    }

    /**
     * Walks the id list by index, so context answer indexes must line up with it. Answers with
     * null content are never picked. Example: with isAll false and answers at 0 (submitted), 1
     * (not submitted) and 2 (null content), only index 1 is picked.
     */
    private static List<UserAnswer> answersToSave(ProblemContext context, List<String> quizIds, boolean isAll) {
        List<UserAnswer> answers = new ArrayList<>();
        for (int i = 0; i < quizIds.size(); i++) {
            Answer answer = context.getUserAnswerByIndex(i);
            if (answer != null && answer.getContentStr() != null && (isAll || !answer.isSubmitted())) {
                answers.add(new UserAnswer(quizIds.get(i), answer.getContentStr()));
            }
        }
        return answers;
    }

    /** The number of given answers not yet saved on the service (all given ones when isAll). */
    public static int getNeedSubmittedUserAnswerSize(ProblemContext context, boolean isAll) {
        return getNeedSubmittedUserAnswerSize(context, QtiPaperManager.getQuizIds(), isAll);
    }

    /**
     * Uses the same selection as saveAnswerToRemote, so the count equals what a save would send.
     */
    public static int getNeedSubmittedUserAnswerSize(ProblemContext context, List<String> quizIds, boolean isAll) {
        return answersToSave(context, quizIds, isAll).size();
    }

    public static Observable<Boolean> saveAnswerToRemote(ProblemContext context, MeasureProblemConfig config, boolean isAll) {
        return saveAnswerToRemote(context, config, QtiPaperManager.getQuizIds(), isAll);
    }

    /** Saves the given answers (only those not yet saved, unless isAll) on the exam service. */
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext context, MeasureProblemConfig config,
                                                         final List<String> quizIds, boolean isAll) {
        // The selection is taken before the request; an empty selection succeeds without calling
        // the service.
        final List<UserAnswer> answers = answersToSave(context, quizIds, isAll);
        if (answers.isEmpty()) {
            return Observable.just(true);
        }
        return service().submitUserAnswers(config.getExamId(), config.getSessionId(), answers)
                .map(new Func1<List<UserAnswer>, Boolean>() {
                    @Override
                    public Boolean call(List<UserAnswer> saved) {
                        // Only answers whose content still equals what was sent are flagged. One
                        // edited while the request was running stays unsubmitted and is picked on
                        // the next save. The list the service returns is not read.
                        Map<String, String> sent = toMap(answers);
                        for (int i = 0; i < quizIds.size(); i++) {
                            Answer answer = context.getUserAnswerByIndex(i);
                            if (answer != null && answer.getContentStr() != null
                                    && answer.getContentStr().equals(sent.get(quizIds.get(i)))) {
                                answer.setSubmitted(true);
                            }
                        }
                        return true;
                    }
                });
    }

    /** Keeps the answer at the position on the device. */
    public static Observable<Boolean> saveAnswerToLocal(ProblemContext context, MeasureProblemConfig config, int position) {
        return saveAnswerToLocal(context, config, QtiPaperManager.getQuizIds(), position);
    }

    /** Keeps the answer at the position on the device, under its id among the quiz ids. */
    public static Observable<Boolean> saveAnswerToLocal(ProblemContext context, MeasureProblemConfig config,
                                                        List<String> quizIds, int position) {
        // The position is mapped to a paper index first. No answer, null content, or an index
        // outside the id list yields false without calling the service.
        int index = context.getQuizIndexByPosition(position);
        Answer answer = context.getUserAnswerByIndex(index);
        if (answer == null || answer.getContentStr() == null || index < 0 || index >= quizIds.size()) {
            return Observable.just(false);
        }
        List<UserAnswer> answers = new ArrayList<>();
        answers.add(new UserAnswer(quizIds.get(index), answer.getContentStr()));
        // The flag is set when the device write is requested, not when it completes.
        answer.setSaveLocal(true);
        return service().saveDbAnswerInfo(config.getExamId(), config.getSessionId(), answers);
    }

    public static Observable<Boolean> saveLocalMarksInfo(MeasureProblemConfig config, boolean isMark, int position) {
        return saveLocalMarksInfo(config, QtiPaperManager.getQuizIds(), isMark, position);
    }

    public static Observable<Boolean> saveLocalMarksInfo(MeasureProblemConfig config, List<String> quizIds,
                                                         boolean isMark, int position) {
        // position is used directly as the id list index; ExamAnswerRestoreManager converts a
        // player position to an index before calling.
        if (position < 0 || position >= quizIds.size()) {
            return Observable.just(false);
        }
        return service().saveLocalUserMark(config.getExamId(), quizIds.get(position), isMark);
    }

    /**
     * A later answer with the same question id overwrites an earlier one in the map.
     */
    private static Map<String, String> toMap(List<UserAnswer> answers) {
        Map<String, String> map = new HashMap<>();
        for (UserAnswer answer : answers) {
            map.put(answer.getQuestionId(), answer.getAnswer());
        }
        return map;
    }

    /**
     * Brings back the answers of the paper: with OBTAIN_ANY, both the device's and the service's, and an
     * AnswerConflictException when both hold answers and they differ; else the chosen side's.
     */
    public static Observable<Boolean> restoreAnswers(final ProblemContext context, MeasureProblemConfig config, final int obtainType) {
        return restoreAnswers(context, config, QtiPaperManager.getQuizIds(), obtainType);
    }

    /** Brings back the answers to the quizzes of the ids, as restoreAnswers does for the QTI paper. */
    public static Observable<Boolean> restoreAnswers(final ProblemContext context, MeasureProblemConfig config,
                                                     final List<String> quizIds, final int obtainType) {
        // The side not asked for is an empty list, so zip always has two sources and that side
        // contributes nothing.
        Observable<List<UserAnswer>> local = obtainType == OBTAIN_REMOTE ? Observable.just((List<UserAnswer>) new ArrayList<UserAnswer>())
                : service().getDbAnswerInfo(config.getExamId(), config.getSessionId(), quizIds);
        Observable<List<UserAnswer>> remote = obtainType == OBTAIN_LOCAL ? Observable.just((List<UserAnswer>) new ArrayList<UserAnswer>())
                : service().getUserAnswers(config.getExamId(), config.getSessionId());
        return Observable.zip(local, remote, new Func2<List<UserAnswer>, List<UserAnswer>, Boolean>() {
            @Override
            public Boolean call(List<UserAnswer> localAnswers, List<UserAnswer> remoteAnswers) {
                Map<String, String> localMap = toMap(localAnswers);
                Map<String, String> remoteMap = toMap(remoteAnswers);
                // A conflict needs both sides non-empty with differing id-to-content maps; an
                // empty side never conflicts, and only OBTAIN_ANY checks.
                if (obtainType == OBTAIN_ANY && !localMap.isEmpty() && !remoteMap.isEmpty() && !localMap.equals(remoteMap)) {
                    throw new AnswerConflictException("local and remote answers differ");
                }
                // The device's answers win whenever there are any; the service's are used only
                // when the device returned none. Example with OBTAIN_ANY: device {} and service
                // {q1: A} restores q1 as A from the service, flagged submitted.
                boolean fromRemote = localMap.isEmpty();
                Map<String, String> chosen = fromRemote ? remoteMap : localMap;
                for (int i = 0; i < quizIds.size(); i++) {
                    String content = chosen.get(quizIds.get(i));
                    if (content != null) {
                        Answer answer = new Answer();
                        answer.setContent(content);
                        // A device answer counts as submitted only if the service holds the same
                        // content, so differing device answers are sent on the next save.
                        answer.setSubmitted(fromRemote || content.equals(remoteMap.get(quizIds.get(i))));
                        // saveLocal is true exactly for answers taken from the device.
                        answer.setSaveLocal(!fromRemote);
                        // Answers already at these indexes are replaced; ids with no restored
                        // content leave the context untouched.
                        context.updateAnswerByIndex(i, answer);
                    }
                }
                return true;
            }
        });
    }
}

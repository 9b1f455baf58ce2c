/*
 * Bundles the data-access services for one feature area. Each constructor takes a different set of
 * service implementations and stores them in fields, and the getters hand them back to callers.
 * The nested interfaces declare those services. Except getServerTime, every method returns an rx
 * Observable, so results arrive through subscription. A field that the chosen constructor does not
 * set stays null. For example, getPkService on an instance built from ExamService alone returns
 * null, so callers must use getters that match the constructor they used.
 */
package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.OnlineExam;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserInfo;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * Holds no logic of its own beyond storing what it is given. Nothing is checked for null when
 * services are stored, so a null argument simply comes back out of the matching getter.
 */
public class DataLayer {

    /**
     * The fields are package-private and not final, so code in this package can swap a service
     * after construction and the getters will return the new one.
     */
    ExamService mExamService;
    PeriodService mPeriodService;
    PeriodGatewayService mPeriodGatewayService;
    OnlineExamService mOnlineExamService;
    AnswerService mAnswerService;
    ResourceGatewayService mResourceGatewayService;
    PkGatewayService mPkGatewayService;
    AnswerDbService mAnswerDbService;
    MarkService mMarkService;
    PkService mPkService;
    WqService mWqService;
    WqGatewayService mWqGatewayService;


    /**
     * Returns non-null only on an instance built with the PkGatewayService/MarkService
     * constructor, the only one that assigns this field.
     */
    public AnswerDbService getAnswerDbService() {
        return mAnswerDbService;
    }

    /**
     * Sets just the exam service; every other getter on an instance built this way returns null.
     */
    public DataLayer(ExamService examService){
        mExamService = examService;
    }

    /**
     * Wiring for periodic exams. The PK, mark, answer-db and wrong-question services are left null
     * here.
     */
    public DataLayer(PeriodService periodService, PeriodGatewayService periodGatewayService, OnlineExamService onlineExamService, ExamService examService, AnswerService answerService, ResourceGatewayService resourceGatewayService){
        mPeriodService = periodService;
        mPeriodGatewayService = periodGatewayService;
        mOnlineExamService = onlineExamService;
        mExamService = examService;
        mAnswerService = answerService;
        mResourceGatewayService = resourceGatewayService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * PK answering wiring. It is the only constructor that assigns mAnswerDbService and
     * mMarkService.
     */
    public DataLayer(PkGatewayService pkGatewayService, ResourceGatewayService resourceGatewayService, AnswerService answerService, AnswerDbService answerDbService, MarkService markService){
        mPkGatewayService = pkGatewayService;
        mResourceGatewayService = resourceGatewayService;
        mAnswerService = answerService;
        mAnswerDbService = answerDbService;
        mMarkService = markService;
    }

    /**
     * The only constructor that assigns mPkService, so getPkService works only on instances built
     * here.
     */
    public DataLayer(PkService pkService, PkGatewayService pkGatewayService, AnswerService answerService){
        mPkService = pkService;
        mPkGatewayService = pkGatewayService;
        mAnswerService = answerService;
    }

    /**
     * The only constructor that assigns the two wrong-question services.
     */
    public DataLayer(WqService wqService, WqGatewayService wqGatewayService, ExamService examService, AnswerService answerService, ResourceGatewayService resourceGatewayService){
        mWqService = wqService;
        mWqGatewayService = wqGatewayService;
        mExamService = examService;
        mAnswerService = answerService;
        mResourceGatewayService = resourceGatewayService;
    }

    /**
     * Assigned by every constructor except the ExamService-only one.
     */
    public AnswerService getAnswerService() {
        return mAnswerService;
    }

    /**
     * Null on instances built by the two PK constructors, which take no ExamService.
     */
    public ExamService getExamService() {
        return mExamService;
    }

    /**
     * Non-null only after the constructor that takes MarkService.
     */
    public MarkService getMarkService(){
        return mMarkService;
    }

    /**
     * Assigned only by the periodic-exam constructor.
     */
    public OnlineExamService getOnlineExamService() {
        return mOnlineExamService;
    }

    /**
     * Assigned only by the periodic-exam constructor, like getPeriodService below.
     */
    public PeriodGatewayService getPeriodGatewayService() {
        return mPeriodGatewayService;
    }

    public PeriodService getPeriodService() {
        return mPeriodService;
    }

    /**
     * Assigned by both PK constructors and by no other.
     */
    public PkGatewayService getPkGatewayService() {
        return mPkGatewayService;
    }

    public PkService getPkService(){
        return mPkService;
    }

    /**
     * Assigned by the periodic, PK-answering and wrong-question constructors, and null after the
     * other two.
     */
    public ResourceGatewayService getResourceGatewayService() {
        return mResourceGatewayService;
    }

    /**
     * Both wrong-question getters are non-null only after the WqService constructor.
     */
    public WqGatewayService getWqGatewayService() {
        return mWqGatewayService;
    }

    public WqService getWqService() {
        return mWqService;
    }

    /**
     * Read side of the wrong-question feature, covering content, statistics, paged lists, practice
     * sessions and chapter trees.
     */
    public interface WqGatewayService {
        Observable<WrongQuestionContent> getWrongQuestionContent(String wrongQuestionId, String questionId);

        /**
         * Takes the ids as an array, while most other batch calls in this class take a List.
         */
        Observable<QuestionTags> getWrongQuestionsStat(String type, String[] ids);

        Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam param);

        /**
         * Each session method takes its own parameter object and emits a UserExamSession, the same
         * type ExamService produces.
         */
        Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam param);

        Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam param);

        /**
         * 获取课件章节结构树
         * @param courseId 课件ID
         * @param includeMetadata 是否包括metadata知识点
         */
        Observable<Chapter> getCourseChapters(String courseId, String includeMetadata);

        /**
         * 获取课本章节结构树
         * @param bookId 课本ID
         * @param includeMetadata 是否包括metadata知识点
         */
        Observable<Chapter> getMaterialChapters(String bookId, String includeMetadata);
    }

    /**
     * Write side of the wrong-question feature, covering user tags and per-question flags.
     */
    public interface WqService {

        Observable<UserTag> updateUserTag(String wqUrl, UserTagForUpdate userTagForUpdate);

        Observable<UserTag> addUserTag(UserTagForCreate userTagForCreate);

        /**
         * The Void observable only signals completion or error. The effect of tagIds depends on
         * the operate string.
         */
        Observable<Void> updateWrongQuestionTag(String wrongQuestionId, String operate, List<String> tagIds);
        Observable<Void> deleteUserTag(String userTagId);
        /**
         * Emits one TagCount per tag for the given scope and statistics filter.
         */
        Observable<List<TagCount>> getWqUserTags(String scope, WrongQuestionStatParam wrongQuestionStatParam);
        Observable<WrongQuestion> updateIsMarkKey(String userTagId, boolean isMarkKey);
        Observable<WrongQuestion> updateIsMastered(String wrongQuestionId, boolean isMastered);

        /**
         * 获取用户标签
         * @param moduleId 课件scope id
         * @param sourceId 错题来源id(课件id or 课本id)
         */
        Observable<List<UserTag>> getUserTags(long moduleId, String sourceId);
    }

    /**
     * Reads question marks. userId is a String in the paged search but a long in
     * getUserQuestionMark.
     */
    public interface MarkService {
        /**
         * Paging is driven by the caller through page and pageSize, and each call emits one
         * PagerContainer page.
         */
        Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(String userId, int page, int pageSize);
        Observable<UserQuestionMark> getUserQuestionMark(String scopeId, String moduleItem, long userId);
    }

    /**
     * Stores answer bodies and marks, keyed by paper and user. Each write or delete reports its
     * outcome as a Boolean observable rather than by throwing.
     */
    public interface AnswerDbService {
        Observable<Boolean> saveUserAnswerBody(UserAnswerBody userAnswerBody);

        Observable<List<UserAnswerBody>> getUserAnswerBodyList(String paperId, String userId);

        /**
         * Deletes only the listed questionIds for that paper and user, so other saved answers
         * stay.
         */
        Observable<Boolean> deleteUserAnswerBody(String paperId, String userId, List<String> questionIds);

        Observable<Boolean> saveUserMark(AnswerMarkInfo answerMarkInfo);

        Observable<List<AnswerMarkInfo>> getUserMarkList(String userId);

        /**
         * Takes only a userId, so it covers every mark saved for that user.
         */
        Observable<Boolean> deleteUserMark(String userId);
    }

    /**
     * Paper answering flow: start a paper, put answers against a session, read them back page by
     * page, then submit.
     */
    public interface AnswerService {
        Observable<UserPaperAnswer> getUserPaperAnswer(String paperId);

        /**
         * Sends the whole list in one call and emits one UserAnswerInfo list back.
         */
        Observable<List<UserAnswerInfo>> putUserAnswers(String paperId, String userExamSessionId, List<UserAnswerBody> userAnswerBodyList);

        Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String paperId, int page, int pageSize);

        Observable<UserPaperAnswer> submitPaper(String paperId);

        Observable<UserPaperAnswer> startPaper(String onlineExamId);

        /**
         * The only synchronous member. It returns the time directly and reports failure by
         * throwing ExpBizException, so callers need try/catch instead of an onError handler.
         */
        long getServerTime() throws ExpBizException;

    }

    /**
     * Fetches papers and questions by id. getPaper takes one qtiRefId, while getPapers fetches a
     * list in a single call.
     */
    public interface ResourceGatewayService {
        Observable<Paper> getPaper(String qtiRefId);

        Observable<List<Paper>> getPapers(List<String> qtiRefIds);

        Observable<QtiRefPath> getRefPath();

        /**
         * Stem and action lists are fetched by separate calls with the same id list.
         */
        Observable<List<Question>> getQuestionStemList(List<String> ids);

        Observable<List<Question>> getQuestionActionList(List<String> ids);
    }

    /**
     * The two createUserExamSession overloads build a session either from a name plus
     * ExamPaperStrategy or from an existing userExamId.
     */
    public interface ExamService {

        Observable<UserExamSession> createUserExamSession(String expName, ExamPaperStrategy examPaperStrategy);

        Observable<UserExamSession> createUserExamSession(String userExamId);

        /**
         * Paged like the other list calls, with purpose as an extra String filter.
         */
        Observable<PagerContainer<ResultUserExamSession>> getUserExamSessionList(String userId, int page, int pageSize, String purpose);

        /**
         * Looks up a session by exam reference and a numeric (long) userId.
         */
        Observable<UserExamSession> getUserExamSession(String examQtiRefId, long userId);
    }

    /**
     * Single lookup of an online exam by its id.
     */
    public interface OnlineExamService {
        Observable<OnlineExam> getOnlineExam(String onlineExamId);
    }

    /**
     * Covers the same operations as PeriodGatewayApi. The answer-key-items method corresponds to
     * the API's getUserQuestionAnswerKeys.
     */
    public interface PeriodGatewayService {
        Observable<List<UserQuestionAnswerKeyItem>> getUserExamSessionAnswerKeyItems(String userExamSessionId, List<String> ids);

        Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(String userExamSessionId);

        Observable<PeriodicPrepare> getPeriodicExamPrepare(String periodicExamSessionId);

        Observable<PeriodicContinuePrepare> getContinuePrepare(String userExamSessionId);

        Observable<PeriodicExamDetail> getPeriodicExamDetail(String periodicExamId);

        Observable<ActionRules> actionRules(String periodicExamId, String action);

        /**
         * latestTime is a boxed Long, so callers can pass null.
         */
        Observable<PeriodicResult> getResult(String userExamId, Long latestTime);
    }

    public interface PeriodService {
        /**
         * Same paging shape as ExamService.getUserExamSessionList: userId, page, pageSize and
         * purpose.
         */
        Observable<PagerContainer<PeriodicExam>> getPeriodicExam(String userId, int page, int pageSize, String purpose);
    }

    /**
     * PK gateway calls covering matching, challenges, answering, records, search and module
     * settings.
     */
    public interface PkGatewayService {
        Observable<PkAnswer> postPkAnswer(String pkId);
        /**
         * answerTime is a boxed Long and can be null, as can the timestamp in getPkRecords.
         */
        Observable<PkAnswerResult> getPkAnswerResult(String pkId, Long answerTime);
        Observable<PkUser> pkRandomMatch(String userId);
        Observable<PkUser> getPkUser(String userId, long uid);
        Observable<PkRecord> postPkChallenge(String userId, long targetId);
        Observable<PkRecord> getPkRecords(String userId, Long timestamp);
        Observable<PkUserInfo> getCurrentUserPkInfos();
        /**
         * sortBy and order are free-form Strings supplied by the caller.
         */
        Observable<PagerContainer<PkRecord>> getPkSearch(String userId, String keyWords, int page, int pageSize, String sortBy, String order);
        Observable<ModuleSettings> getModuleSettings(int nd_auth_moduleId);

        Observable<PkDetailV2> getPkDetailsV2(String pkId);
        /**
         * Unlike pkRandomMatch, which emits one PkUser, the V2 match emits a list of candidates
         * for a target user and challenge type.
         */
        Observable<List<PkRandomUser>> pkRandomMatchV2(String targetUserId, int challengeType);

    }

    /**
     * PK listing, rules, prediction and share link.
     */
    public interface PkService{

        Observable<PagerContainer<PkInfo>> getPks(String userId, int page, int pageSize, String purpose);

        /**
         * Takes one ActionRuleBody, whereas the periodic actionRules takes an exam id and an
         * action string.
         */
        Observable<ActionRules> actionRules(ActionRuleBody body);

        /**
         * targetUid and uid are primitive longs, so both must be supplied.
         */
        Observable<PkPrediction> getPkPrediction(String pkId, long targetUid, long uid);

        Observable<ShareLink> getPkShareLink(String pkId);
        }

}

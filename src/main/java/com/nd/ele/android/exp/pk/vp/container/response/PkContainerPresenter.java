/*
 * Drives a PK screen: start() waits until the server clock is synced, then either opens a plain
 * answer session or posts a challenge against a rival. The challenge path also pages through the
 * opponent's question marks and stores each result in a sparse array, keyed by the question's
 * position in the paper. Both paths end in showPaperPlayer, which stores the question total and
 * answer id and asks the view to show the player. showTitleBarAndReadyGo reads that stored state,
 * so it is only meaningful once the start flow has finished. Every network subscription is kept in
 * one composite, which unSubscribe cancels.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarConfig;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class PkContainerPresenter implements PkContainerContract.Presenter {

    public static final String TAG = "PkContainerPresenter";
    /**
     * Page size for the mark search, and also the step by which the page offset grows between
     * recursive requests.
     */
    public static final int LIMIT = 20;

    private final PkContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final PkContainerConfig mPkContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Holds every request subscription so that unSubscribe can cancel them together; clear()
     * leaves the composite usable for later adds.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Set only on the plain answer path, after a successful postPkAnswer response.
     */
    private String mPkAnswerId;
    /**
     * Set only on the challenge path, from the returned PK record.
     */
    private long mPkRecordId;
    private boolean mIsCurrentUserChallenge;
    /**
     * The opponent shown in the title bar: the defender when the current user is the challenger,
     * otherwise the challenger.
     */
    private UcUserDisplay mRightUcUserDisplay;
    private PkProgressType mPkProgressType;
    private int mTotalQuestionNumber;
    /**
     * Opponent marks keyed by zero-based question position across all parts; filled only on the
     * challenge path and passed as is to the title bar config.
     */
    private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;
    /**
     * Captured in showPaperPlayer and later handed to the ready-go dialog on the challenge path.
     */
    private String mUserPaperAnswerId;

    public PkContainerPresenter(PkContainerContract.View fragment,
                                DataLayer dataLayer,
                                PkContainerConfig pkContainerConfig,
                                BaseSchedulerProvider schedulerProvider) {
        this.mView = fragment;
        this.mDataLayer = dataLayer;
        this.mPkContainerConfig = pkContainerConfig;
        this.mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        mDefenderQuestionMarkInfos = new SerialSparseArray<>();
    }

    /**
     * 通过题目的id查找当前题目的序号
     *
     * @param paperParts 试卷的部分
     * @param id         试题的id
     * @return 试题的序号
     */
    private int findQuizIndexById(List<Paper.Part> paperParts, String id) {
        // A null argument gives the same -1 as an id that is not found, so callers treat both as
        // an invalid question.
        if (paperParts == null ||
                id == null) {
            return -1;
        }
        // The position runs on across parts instead of restarting in each part. With parts [a,b,c]
        // and [d,e], looking up e increments for a, b, c and d and returns 4.
        int quizIndex = 0;
        for (Paper.Part part : paperParts) {
            List<PaperQuestion> paperQuestionList = part.getPaperQuestions();
            if (paperQuestionList != null) {
                for (PaperQuestion p : paperQuestionList) {
                    // Null entries are skipped without counting, so they do not take up a
                    // position.
                    if (p == null) {
                        continue;
                    }
                    if (!id.equals(p.getId())) {
                        quizIndex++;
                        continue;
                    }
                    return quizIndex;
                }
            }
        }
        return -1;
    }

    /**
     * 获取当前被挑战者用户信息
     * @param challengeUcUserDisplay 被挑战者ucUserDisplay
     * @return UserInfo 用户信息
     */
    private UserInfo getChallengeUserInfo(UcUserDisplay challengeUcUserDisplay) {
        // A missing display gives null, which the title bar builder then receives as the defender
        // info.
        if (challengeUcUserDisplay == null) {
            ExpLog.e("PkContainerPresenter#getChallengeUserInfo()", "ucUserDisplay is null.");
            return null;
        }
        return new UserInfo(PkUserUtils.getUserName(challengeUcUserDisplay), challengeUcUserDisplay.getIcon());
    }

    /**
     * 获取用户小题对错信息(递归)
     *
     * @param paperParts 试卷的部分
     * @param userPaperMarkId 用户的批改ID
     * @param offset 分页开始偏移位置
     * @return 获取完成后发射 true
     */
    private Observable<Boolean> getUserQuestionMarks(final List<Paper.Part> paperParts,
                                                    final String userPaperMarkId,
                                                    final int offset) {
        // An empty mark id ends the chain at once with true, so the challenge still goes on, only
        // without opponent marks.
        if (TextUtils.isEmpty(userPaperMarkId)) {
            ExpLog.e("PkContainerPresenter#getUserQuestionMarks()", "userPaperMarkId is null.");
            return Observable.just(true);
        }
        // The filter text is URL-encoded before it is sent as the search query.
        String filter = "user_paper_mark_id eq " + userPaperMarkId;
        return mDataLayer.getMarkService()
                .getUserQuestionMarkSearch(Uri.encode(filter), offset, LIMIT)
                .doOnNext(new Action1<PagerContainer<UserQuestionMark>>() {
                    @Override
                    public void call(PagerContainer<UserQuestionMark> userQuestionMarkPager) {
                        // A null page stores nothing here; the flatMap below then also sees null
                        // and stops paging.
                        if (userQuestionMarkPager == null) {
                            ExpLog.e("PkContainerPresenter#getUserQuestionMarks()", "userQuestionMarkPager is null");
                            return;
                        }
                        List<UserQuestionMark> userQuestionMarks = userQuestionMarkPager.getItems();
                        if (userQuestionMarks == null) {
                            ExpLog.e("PkContainerPresenter#getUserQuestionMarks()", "userQuestionMarks is null");
                            return;
                        }

                        // Each mark is stored at its question's position. Marks whose question id
                        // is not in the given parts are logged and dropped.
                        for (UserQuestionMark userQuestionMark : userQuestionMarks) {
                            int index =
                                    findQuizIndexById(paperParts, userQuestionMark.getQuestionId());
                            if (index < 0) {
                                ExpLog.e("PkContainerPresenter#getUserQuestionMarks()", "questionId is invalid");
                                continue;
                            }
                            QuestionMarkInfo questionMarkInfo = new QuestionMarkInfo(userQuestionMark.getScore(), userQuestionMark.getStatus());
                            mDefenderQuestionMarkInfos.put(index, questionMarkInfo);
                        }
                    }
                })
                .flatMap(new Func1<PagerContainer<UserQuestionMark>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PagerContainer<UserQuestionMark> userQuestionMarkPager) {
                        // Pages are requested one after another, each stored before the next is
                        // fetched. With total 45 the offsets are 0, 20 and 40; at 40 the next
                        // offset would be 60, which is not below 45, so the chain emits true. With
                        // total 40, it stops after offset 20.
                        int newOffset = offset + LIMIT;
                        if (userQuestionMarkPager != null && userQuestionMarkPager.getTotal() > newOffset) {
                            return getUserQuestionMarks(paperParts, userPaperMarkId, newOffset);
                        }
                        return Observable.just(true);
                    }
                });
    }

    /**
     * 发起一场PK答题, 获取pkAnswerId
     *
     * @param pkId pkId
     */
    private void postPkAnswer(String pkId) {
        Subscription subscription = mDataLayer.getPkGatewayService()
                .postPkAnswer(pkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkAnswer>() {
                    @Override
                    public void call(PkAnswer pkAnswer) {
                        // Only this path starts the remote timer, by passing true to
                        // showPaperPlayer.
                        mPkProgressType = PkProgressType.ANSWER;
                        showPaperPlayer(pkAnswer, true);
                        // The answer id is saved after the player is requested; a null answer
                        // leaves the previous id and makes showPaperPlayer show the data error.
                        if (pkAnswer != null) {
                            mPkAnswerId = pkAnswer.getPkAnswerId();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 发起一场PK挑战
     *
     * @param pkId pkId
     */
    private void postPkChallenge(String pkId, long rivalId) {
        // The first observeOn makes the flatMap body run on the UI thread, so its view calls are
        // made there; the second observeOn delivers the final record to the UI thread.
        Subscription subscription = mDataLayer.getPkGatewayService()
                .postPkChallenge(pkId, rivalId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkRecord, Observable<PkRecord>>() {
                    @Override
                    public Observable<PkRecord> call(final PkRecord pkRecord) {
                        // A null record goes downstream as a null item, and the subscriber below
                        // then stops without opening the player.
                        if (pkRecord == null) {
                            ExpLog.e("PkContainerPresenter#postPkChallenge()", "pkRecord is null.");
                            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
                            return Observable.just(null);
                        }

                        mPkRecordId = pkRecord.getPkRecordId();
                        PkAnswer defenderPkAnswer;
                        // The current user's role decides who the opponent is and whose answer
                        // holds the opponent marks.
                        mIsCurrentUserChallenge = PkUserUtils.isCurrentUserChallenger(pkRecord.getChallenger());
                        if (mIsCurrentUserChallenge) {
                            mRightUcUserDisplay = pkRecord.getDefender();
                            defenderPkAnswer = pkRecord.getDefenderPkAnswer();
                            // The defender has not answered yet: progress becomes WAIT and no
                            // marks are fetched, so the record goes straight to the player.
                            if (defenderPkAnswer == null) {
                                ExpLog.d("PkContainerPresenter#postPkChallenge()", "defenderPkAnswer is null.");
                                mPkProgressType = PkProgressType.WAIT;
                                return Observable.just(pkRecord);
                            } else {
                                mPkProgressType = PkProgressType.CHALLENGE;
                            }
                        } else {
                            // The current user is the defender, so the opponent is the challenger
                            // and the challenger's answer is used for marks, though the local
                            // variable keeps its name.
                            mRightUcUserDisplay = pkRecord.getChallenger();
                            defenderPkAnswer = pkRecord.getChallengerPkAnswer();
                            mPkProgressType = PkProgressType.CHALLENGE;
                        }
                        UserExamSession defenderUserExamSession = defenderPkAnswer.getUserExamSession();
                        // If the session, the paper or its parts are missing, the record is still
                        // emitted, so the player opens with an empty mark array.
                        if (defenderUserExamSession == null) {
                            ExpLog.e("PkContainerPresenter#postPkChallenge()", "defenderUserExamSession is null.");
                            return Observable.just(pkRecord);
                        }
                        Paper defenderPaper = defenderUserExamSession.getPaper();
                        if (defenderPaper == null) {
                            ExpLog.e("PkContainerPresenter#postPkChallenge()", "defenderPaper is null.");
                            return Observable.just(pkRecord);
                        }
                        List<Paper.Part> defenderPaperParts = defenderPaper.getParts();
                        if (defenderPaperParts == null || defenderPaperParts.isEmpty()) {
                            ExpLog.e("PkContainerPresenter#postPkChallenge()", "defenderPaperParts is null.");
                            return Observable.just(pkRecord);
                        }
                        String userPaperMarkId = defenderUserExamSession.getUserPaperMarkId();
                        // Paging starts at offset 0. The map drops the final true and emits the
                        // record again, so the subscriber only runs after every page has been
                        // stored.
                        return getUserQuestionMarks(defenderPaperParts, userPaperMarkId, 0)
                                .map(new Func1<Boolean, PkRecord>() {
                                    @Override
                                    public PkRecord call(Boolean aBoolean) {
                                        return pkRecord;
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkRecord>() {
                    @Override
                    public void call(PkRecord pkRecord) {
                        if (pkRecord == null) {
                            ExpLog.e("PkContainerPresenter#postPkChallenge()", "pkRecord is null.");
                            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
                            return;
                        }

                        PkAnswer pkAnswer;
                        // The player shows the current user's own answer: the challenger's answer
                        // if they challenged, the defender's otherwise. The remote timer stays off
                        // on this path.
                        if (mIsCurrentUserChallenge) {
                            pkAnswer = pkRecord.getChallengerPkAnswer();
                        } else {
                            pkAnswer = pkRecord.getDefenderPkAnswer();
                        }
                        showPaperPlayer(pkAnswer, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 显示答题界面
     *
     * @param pkAnswer pkAnswer
     */
    private void showPaperPlayer(PkAnswer pkAnswer, boolean startRemoteTimer) {
        // Each missing piece logs, shows the generic data error and returns before any config is
        // built.
        if (pkAnswer == null) {
            ExpLog.e("PkContainerPresenter#showPaperPlayer()", "pkAnswer is null.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }
        UserExamSession userExamSession = pkAnswer.getUserExamSession();
        if (userExamSession == null) {
            ExpLog.e("PkContainerPresenter#showPaperPlayer()", "userExamSession is null.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }
        // The total is stored before the paper check, so it is already set even if a later check
        // fails.
        mTotalQuestionNumber = userExamSession.getTotalQuestionNumber();
        Paper paper = userExamSession.getPaper();
        if (paper == null) {
            ExpLog.e("PkContainerPresenter#showPaperPlayer()", "paper is null.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }

        List<Paper.Part> paperParts = paper.getParts();
        if (paperParts == null || paperParts.isEmpty()) {
            ExpLog.e("PkContainerPresenter#showPaperPlayer()", "Paper.Part is null or empty.");
            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
            return;
        }
        mUserPaperAnswerId = userExamSession.getUserPaperAnswerId();
        // The remote-timer flag comes from the caller: true on the plain answer path and false on
        // the challenge path. Paging is turned off and the submit button is shown for all
        // questions.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(userExamSession.getUserExamSessionId())
                .setPaperParts(paperParts)
                .setShowSubmitAnswerBtn(ExpCoreConfig.SubmitAnswerBtnType.ALL)
                .setPagingEnable(false)
                .setProblemType(4)
                .setStartRemoteTimer(startRemoteTimer)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public String getPkAnswerId() {
        return mPkAnswerId;
    }

    @Override
    public long getPkRecordId() {
        return mPkRecordId;
    }

    @Override
    public void showTitleBarAndReadyGo(StartAnswerInfo startAnswerInfo) {
        PkTitleBarConfig pkTitleBarConfig;
        // The challenge branch uses the progress type, opponent, total and marks that were stored
        // during postPkChallenge, and it is the only branch that opens the ready-go dialog.
        if (mPkContainerConfig.isPkChallenge()) {
            pkTitleBarConfig = new PkTitleBarConfig.Builder()
                    .setQuestionTotalCount(mTotalQuestionNumber)
                    .setPkProgressType(mPkProgressType)
                    .setDefenderUserInfo(getChallengeUserInfo(mRightUcUserDisplay))
                    .setDefenderQuestionMarkInfos(mDefenderQuestionMarkInfos)
                    .build();
            mView.showReadyGoDialog(mUserPaperAnswerId);
        } else {
            // The plain branch uses the given start info and has no opponent info or marks.
            pkTitleBarConfig = new PkTitleBarConfig.Builder()
                    .setStartAnswerInfo(startAnswerInfo)
                    .setPkProgressType(mPkProgressType)
                    .setQuestionTotalCount(mTotalQuestionNumber)
                    .build();
        }
        mView.showPkTitleBarFragment(pkTitleBarConfig);
    }

    @Override
    public void start() {
        // The loading indicator is turned on here; nothing in this presenter turns it off again.
        mView.setLoadingIndicator(true);
        syncTimerAndStartPk();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 同步服务器与客户端时间后，开始PK
     */
    private void syncTimerAndStartPk() {
        // The server time helper is set up once, with a callback that asks the answer service for
        // the server time.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }
        // If the clock is not ready yet, an async query runs first, and the PK only starts from
        // its success callback.
        if (!ServerTimeUtils.isTimerReady()) {
            ServerTimeUtils.QueryTimeTask queryTimeTask =
                    new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long aLong) {
                    // The fragment may have been detached while the query ran, so the view is only
                    // touched if it is still added.
                    if (!mView.isAddedFragment()) {
                        ExpLog.e("PkContainerPresenter#syncTimerAndStartPk()", "fragment isn't add!");
                        return;
                    }

                    // Only a positive time counts as a synced clock; zero or a negative value
                    // shows the server time error instead.
                    if (aLong > 0) {
                        startPk();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    if (!mView.isAddedFragment()) {
                        ExpLog.e("PkContainerPresenter#syncTimerAndStartPk()", "fragment isn't add!");
                        return;
                    }

                    mView.showErrorIndicator(throwable.getMessage());
                    throwable.printStackTrace();
                }
            });
            queryTimeTask.execute();
        } else {
            // The clock is already synced, so the PK starts at once without another query.
            startPk();
        }
    }

    /**
     * 开始PK：发起挑战或发起答题
     */
    private void startPk() {
        // The config decides the flow: a challenge against the configured rival, or a plain answer
        // session for the same PK id.
        if (mPkContainerConfig.isPkChallenge()) {
            postPkChallenge(mPkContainerConfig.getPkId(), mPkContainerConfig.getRivalId());
        } else {
            postPkAnswer(mPkContainerConfig.getPkId());
        }
    }
}

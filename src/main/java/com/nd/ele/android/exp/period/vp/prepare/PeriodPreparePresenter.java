/*
 * Drives the preparation screen of one periodic exam: start() shows a loading state and asks the
 * gateway for access rules, and only when they allow access does it load the exam detail. A loaded
 * detail seeds server time, refreshes the view, prefetches the data needed to answer (new-attempt
 * or continue data, by user status) and then either shows an enroll component or sets the response
 * button. A tap on the response path either creates a new user exam session or resumes the
 * existing one, then launches the response activity. Every request runs on the io scheduler,
 * reports on the ui scheduler and is kept in one CompositeSubscription that unSubscribe clears;
 * the cached prepare fields link the prefetch done at load time to the later click path.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.Enroll;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserEnroll;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerConfig;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PeriodPreparePresenter implements PeriodPrepareContract.Presenter {
    public static final String TAG = "PeriodPreparePresenter";
    private final DataLayer mDataLayer;
    private final PeriodPrepareContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Unit id used for the access-rule query, the detail request, the enroll events and the enroll
     * page.
     */
    private final String mPeriodExamId ;

    /**
     * Holds every request started here; clear() in unSubscribe cancels pending ones while keeping
     * the composite usable for later requests.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Continue-answer data filled by continuePrepareExam and set back to null in goResponse, so
     * each resume after a launch fetches it again.
     */
    private PeriodicContinuePrepare mPeriodicContinuePrepare;
    /**
     * New-attempt data filled by prepareExam; goResponse does not reset it, so normalResponse
     * reuses it and goes straight to createSession until a later prepareExam replaces it.
     */
    private PeriodicPrepare mPeriodicPrepare;
    private RxTimer mTimer;
    /**
     * Latest detail, null until the first successful load; handleResponseClick and normalResponse
     * read it without a null check, so they need a loaded detail.
     */
    private PeriodicExamDetail mPeriodicExamDetail;
    /**
     * Set only by checkEnrollStatue and read by clickResponseBtn to choose between the enroll page
     * and starting a response.
     */
    private boolean mIsShowEnrollBtn;

    PeriodPreparePresenter(DataLayer dataLayer, PeriodPrepareContract.View view,
                           BaseSchedulerProvider schedulerProvider, String periodExamId) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPeriodExamId = periodExamId;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 检查报名状态
     *
     * @param periodicExamDetail
     */
    private void checkEnrollStatue(PeriodicExamDetail periodicExamDetail) {
        // When enrolling is needed the response button is left as it is here; only the no-enroll
        // branch sets its text through setResponseStatue.
        mIsShowEnrollBtn = isNeedEnroll(periodicExamDetail);
        if (mIsShowEnrollBtn) {
            mView.setEnrollVisibility(true);
            int type = getEnrollModelType();
            // A child in the enroll container means the component is already attached, so it gets
            // a refresh event; otherwise a new component is added, so reloading the detail does
            // not add a second one.
            if (mView.isEnrollContainChild()) {
                refreshWholeEnroll(type);
            } else {
                triggerWholeEnroll(type);
            }
        } else {
            mView.setEnrollVisibility(false);
            setResponseStatue(periodicExamDetail);
        }
    }

    /**
     * 继续做答
     *
     * @param userExamSessionId 用户试卷会话id
     */
    private void continuePrepareExam(String userExamSessionId, final boolean isGoResponse) {
        // Used both as a prefetch (isGoResponse false, result only cached) and from the click path
        // (isGoResponse true, result launches the response page).
        Subscription subscription = mDataLayer.getPeriodGatewayService().getContinuePrepare(userExamSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicContinuePrepare>() {
                               @Override
                               public void call(PeriodicContinuePrepare periodicContinuePrepare) {
                                   if (periodicContinuePrepare == null) {
                                       mView.showToast(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                                       ExpLog.e(TAG, "periodicContinuePrepare is null!");
                                       // Loading is hidden only on the click path, since the
                                       // prefetch never showed it.
                                       if (isGoResponse) {
                                           mView.showResponseLoading(false);
                                       }
                                       return;
                                   }
                                   PeriodPreparePresenter.this.mPeriodicContinuePrepare = periodicContinuePrepare;
                                   if (isGoResponse) {
                                       // The session passed on comes from the cached detail, so
                                       // the detail must still hold a user exam session when this
                                       // result arrives.
                                       goResponse(PeriodPreparePresenter.this.mPeriodicExamDetail.getUserExamSession(), null, periodicContinuePrepare);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showToast(throwable.getMessage());
                                // Hiding the loading on error also runs for prefetches, where it
                                // was not shown.
                                mView.showResponseLoading(false);
                            }
                        });

        mSubscriptions.add(subscription);
    }

    /**
     * 继续做答
     *
     * @param userExamSession 用户试卷会话
     */
    private void continueResponse(UserExamSession userExamSession) {
        // A resume needs an existing user session; without one only a status error toast is shown.
        if (userExamSession == null) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
            return;
        }
        // Without cached continue data the loading is shown and the data is fetched with
        // isGoResponse true, so the success callback does the launch; with cached data the launch
        // happens at once.
        if (mPeriodicContinuePrepare == null) {
            if (mPeriodicExamDetail != null && mPeriodicExamDetail.getUserExamSession() != null) {
                mView.showResponseLoading(true);
                continuePrepareExam(mPeriodicExamDetail.getUserExamSession().getUserExamSessionId(), true);
            } else {
                mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
            }
        } else {
            goResponse(userExamSession, null, mPeriodicContinuePrepare);
        }
    }

    /**
     * 创建做答会话
     */
    private void createSession() {
        // paperId stays null when the prepare data has no paper, and is still sent with the
        // FIX_PAPER strategy.
        String paperId = null;
        if (mPeriodicPrepare.getPaper() != null) {
            paperId = mPeriodicPrepare.getPaper().getId();
        }
        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(ExamPaperStrategy.FIX_PAPER, paperId);
        // getExamId() reads the exam id from the cached detail and yields null if the session or
        // exam is missing there.
        Subscription subscription = mDataLayer.getExamService().createUserExamSession(getExamId(), examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                               @Override
                               public void call(UserExamSession userExamSession) {
                                   if (userExamSession == null) {
                                       mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                                       mView.showResponseLoading(false);
                                       return;
                                   }
                                   // Passing the prepare data and a null continue object makes
                                   // goResponse pick NORMAL_RESPONSE.
                                   goResponse(userExamSession, mPeriodicPrepare, null);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                mView.showToast(throwable.getMessage());
                                mView.showResponseLoading(false);
                            }
                        });

        mSubscriptions.add(subscription);
    }

    /**
     * 获取访问控制规则
     */
    private void getActionRules() {
        // Asks the gateway whether access to this periodic exam is controlled, under the rule key
        // "periodicexam_access".
        Subscription subscription = mDataLayer.getPeriodGatewayService()
                .actionRules(mPeriodExamId, "periodicexam_access")
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                               @Override
                               public void call(ActionRules actionRules) {
                                   // A null rules object or one whose result is true counts as no
                                   // control, so the detail load goes ahead.
                                   if (isActionControl(actionRules)) {
                                       handleActionControl(actionRules);
                                   } else {
                                       getExamDetail();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors that arrive after the fragment is detached are only
                                // logged, so the view is not touched.
                                if (!mView.isAddedFragment()) {
                                    Ln.e("fragment isn't add!");
                                    return;
                                }
                                mView.showErrorIndicator(throwable.getMessage());
                            }
                        });
        mSubscriptions.add(subscription);
    }

    /**
     * Always 0, so the enroll events get type 0 and the enroll page gets "0".
     */
    private int getEnrollModelType() {
        return 0;
    }

    /**
     * 获取周期考试详情
     */
    private void getPeriodExamDetail(final int isRefreshByError) {
        // The button stays disabled while loading; later branches set its text and state through
        // setResponseBtnContent.
        mView.setResponseBtnEnable(false);
        Subscription subscription = mDataLayer.getPeriodGatewayService().getPeriodicExamDetail(mPeriodExamId)
                .delay(isRefreshByError, TimeUnit.SECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicExamDetail>() {
                               @Override
                               public void call(PeriodicExamDetail periodicExamDetail) {
                                   if (!mView.isAddedFragment()) {
                                       ExpLog.e(TAG, "fragment isn't add!");
                                       return;
                                   }
                                   if (periodicExamDetail == null) {
                                       mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                                       ExpLog.e(TAG, "examDetail is null!");
                                       return;
                                   }
                                   // Server time starts from the detail's server time, with a
                                   // callback that asks the answer service when the timer needs
                                   // the time again.
                                   ServerTimeUtils.init(mView.getContext(),
                                           TimeUtils.formatLong(periodicExamDetail.getServerTime()), new GetTimeable() {
                                               @Override
                                               public long queryTime() {
                                                   return mDataLayer.getAnswerService().getServerTime();
                                               }
                                           });
                                   mView.setLoadingIndicator(false);
                                   mPeriodicExamDetail = periodicExamDetail;
                                   mView.refreshView(periodicExamDetail);
                                   // Prefetch by status: new or repeated attempts cache
                                   // new-attempt data and continuing attempts cache continue data,
                                   // both without launching, so a later tap need not wait for
                                   // them.
                                   if (mPeriodicExamDetail.getPeriodicExamUserStatus() == PeriodicExamDetail.IMMEDIATELY_EXAM
                                           || mPeriodicExamDetail.getPeriodicExamUserStatus() == PeriodicExamDetail.AGAIN_EXAM_SESSION) {
                                       prepareExam(mPeriodicExamDetail.getPeriodicExamSession().getId(), false);
                                   } else if (mPeriodicExamDetail.getPeriodicExamUserStatus() == PeriodicExamDetail.CONTINUE_EXAM) {
                                       continuePrepareExam(mPeriodicExamDetail.getUserExamSession().getUserExamSessionId(), false);
                                   }
                                   // A finished exam skips the enroll check and shows a disabled
                                   // finished button; every other status goes through
                                   // checkEnrollStatue.
                                   if (periodicExamDetail.getPeriodicExamUserStatus() == PeriodicExamDetail.END_EXAM) {
                                       mView.setEnrollVisibility(false);
                                       mView.setResponseBtnContent(R.string.ele_exp_ped_finished, false);
                                   } else {
                                       checkEnrollStatue(periodicExamDetail);
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!mView.isAddedFragment()) {
                                    Ln.e("fragment isn't add!");
                                    return;
                                }
                                mView.showErrorIndicator(throwable.getMessage());
                            }
                        });

        mSubscriptions.add(subscription);
    }

    /**
     * 跳转做答页面
     *
     * @param userExamSession         用户试卷会话
     * @param periodicPrepare         新做答的准备数据，继续做答时为null
     * @param periodicContinuePrepare 继续做答的准备数据
     */
    private void goResponse(UserExamSession userExamSession, PeriodicPrepare periodicPrepare,
                            PeriodicContinuePrepare periodicContinuePrepare) {
        // Cleared before launching so that the next resume fetches continue data again instead of
        // reusing this copy.
        mPeriodicContinuePrepare = null;
        PeriodResponseContainerActivity.launch(mView.getActivity(),
                new PeriodResponseContainerConfig.Builder()
                        .setSessionId(userExamSession.getUserExamSessionId())
                        .setResponseType(periodicPrepare == null ? PeriodResponseContainerConfig.CONTINUE_RESPONSE : PeriodResponseContainerConfig.NORMAL_RESPONSE)
                        .setPeriodicContinuePrepare(periodicContinuePrepare)
                        .setPeriodicPrepare(periodicPrepare)
                        .build());
        // Loading is hidden once the launch has been requested, which ends every click path that
        // showed it.
        mView.showResponseLoading(false);
    }

    /**
     * 处理控制逻辑
     *
     * @param actionRules
     */
    private void handleActionControl(ActionRules actionRules) {
        // A control result without an action is shown as a data error.
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
            return;
        }

        // "redirect" needs a non-empty cmpLink: it shows the message, opens that page and finishes
        // this activity; "prompt" shows the message and finishes; any other code shows a data
        // error.
        if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if (params == null || params.getCmpLink() == null || params.getCmpLink().isEmpty()) {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                return;
            }

            mView.showToast(action.getMessage());
            AppFactory.instance().goPage(mView.getContext(), params.getCmpLink());
            mView.getActivity().finish();
        } else if ("prompt".equals(action.getCode())) {
            mView.showToast(action.getMessage());
            mView.getActivity().finish();
        } else {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        }
    }

    /**
     * 是否是控制逻辑
     *
     * @param actionRules
     * @return boolean
     */
    private boolean isActionControl(ActionRules actionRules) {
        return actionRules != null && !actionRules.isResult();
    }

    /**
     * 检查是否需要报名
     *
     * @param periodicExamDetail
     * @return boolean
     */
    private boolean isNeedEnroll(PeriodicExamDetail periodicExamDetail) {
        boolean isNeed = false;
        Enroll enroll = periodicExamDetail.getEnroll();
        UserEnroll userEnroll = periodicExamDetail.getUserEnroll();
        // Both enroll objects must be present; if either is missing no enroll is required.
        if (enroll != null && userEnroll != null) {
            int isNeedEnroll = enroll.getEnrollType();
            int statue = userEnroll.getStatus();
            // Enroll is required when the enroll type is non-zero and the user's enroll status is
            // not 4, e.g. type 1 with status 0 gives true, type 1 with status 4 gives false.
            if (isNeedEnroll != 0 && statue != 4) {
                isNeed = true;
            }
        }
        return isNeed;
    }

    /**
     * 是否不限考试次数（-1 或剩余次数不少于1000）
     *
     * @param periodicExamDetail 周期考试详情
     * @return boolean 是否不限次数
     */
    private boolean isUnlimitedChance(PeriodicExamDetail periodicExamDetail) {
        // Although named remainder, this holds the count of sessions the user has already taken,
        // taken from the session user below.
        int remainderCount = 0;
        if (periodicExamDetail == null) {
            return false;
        }
        PeriodicExam periodicExam = periodicExamDetail.getPeriodicExam();
        if (periodicExam == null) {
            return false;
        }
        int chancesCount = periodicExam.getChance();
        // A chance value of -1 means unlimited without checking usage.
        if (chancesCount == -1) {
            return true;
        }
        PeriodicExamSessionUser periodicExamSessionUser = periodicExamDetail.getPeriodicExamSessionUser();
        if (periodicExamSessionUser != null) {
            remainderCount = periodicExamSessionUser.getUserExamSessionCount();
        }
        // Chances minus used sessions at 1000 or above counts as unlimited: chance 1000 with 0
        // used gives true, chance 1005 with 10 used gives 995 and false.
        return chancesCount - remainderCount >= 1000;
    }

    /**
     * 普通做答
     */
    private void normalResponse() {
        // Loading is shown first; without cached new-attempt data it is fetched with isResponse
        // true, whose success then calls createSession.
        mView.showResponseLoading(true);
        if (mPeriodicPrepare == null) {
            // Needs a loaded detail with a periodic exam session, or this call fails on null.
            prepareExam(mPeriodicExamDetail.getPeriodicExamSession().getId(), true);
        } else {
            createSession();
        }
    }

    /**
     * 准备做答考试
     *
     * @param periodicExamSessionId 周期考试id
     * @param isResponse 是否做答
     */
    private void prepareExam(String periodicExamSessionId, final boolean isResponse) {
        Subscription subscription = mDataLayer.getPeriodGatewayService().getPeriodicExamPrepare(periodicExamSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicPrepare>() {
                               @Override
                               public void call(PeriodicPrepare examSessionData) {
                                   if (examSessionData == null) {
                                       mView.showToast(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                                       ExpLog.e(TAG, "periodicPrepare is null!");
                                       if (isResponse) {
                                           mView.showResponseLoading(false);
                                       }
                                       return;
                                   }
                                   // Cached even on the prefetch path, so normalResponse can skip
                                   // the fetch later.
                                   mPeriodicPrepare = examSessionData;
                                   if (isResponse) {
                                       // On the click path the session is created right away from
                                       // the data just cached.
                                       createSession();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showToast(throwable.getMessage());
                                mView.showResponseLoading(false);
                            }
                        });
        mSubscriptions.add(subscription);
    }

    /**
     * 发布刷新报名组件
     *
     * @param type
     */
    private void refreshWholeEnroll(int type) {
        MapScriptable map = new MapScriptable();
        // The refresh event names its target by this unit id and this presenter's hashCode, the
        // same pair used when the component was added.
        map.put("KEY_ELENROLL_UNIT_ID", mPeriodExamId);
        map.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        map.put("type", type);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ENROLL_REFRESH", map);
    }

    /**
     * 触发添加报名组件
     *
     * @param type 报名类型
     */
    private void triggerWholeEnroll(int type) {
        MapScriptable map = new MapScriptable();
        // The add event also passes the activity and the view's container id so the component can
        // be placed in the enroll container.
        map.put("KEY_ELENROLL_CONTAINER", mView.getActivity());
        map.put("KEY_ELENROLL_UNIT_ID", mPeriodExamId);
        map.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        map.put("KEY_ELENROLL_CONTAINER_ID", mView.getEnrollContainerId());
        map.put("type", type);
        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ADD_ENROLL_SIMPLE", map);
    }

    @Override
    public void clickResponseBtn() {
        // With enroll required, a tap opens the enroll page, disables the button and tells the
        // view to refresh on resume, so the enroll result can be picked up; otherwise the view
        // starts the response flow.
        if (mIsShowEnrollBtn) {
            mView.setIsRefreshByResume(true);
            mView.setResponseBtnEnable(false);
            GoPageHelper.goPageToEnroll(mView.getContext(), mPeriodExamId, String.valueOf(getEnrollModelType()));
        } else {
            mView.startResponse(mPeriodExamId);
        }
    }

    @Override
    public void getExamDetail() {
        // Normal load with no delay.
        getPeriodExamDetail(0);
    }

    @Override
    public String getExamId() {
        // Walks detail, session and exam in turn, returning null if any of them is missing.
        String examId = null;
        if (mPeriodicExamDetail != null) {
            PeriodicExamSession periodicExamSession = mPeriodicExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examId = exam.getId();
                }
            }
        }
        return examId;
    }

    @Override
    public int getPassModel() {
        // Returns 0 when the detail, session or exam is missing.
        int passModel = 0;
        if (mPeriodicExamDetail != null) {
            PeriodicExamSession periodicExamSession = mPeriodicExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    passModel = exam.getPassModel();
                }
            }
        }
        return passModel;
    }

    @Override
    public void handleResponseClick() {
        // Only new, repeated and continuing attempts act on a tap; other statuses do nothing.
        if (mPeriodicExamDetail.getPeriodicExamUserStatus() == PeriodicExamDetail.IMMEDIATELY_EXAM
                || mPeriodicExamDetail.getPeriodicExamUserStatus() == PeriodicExamDetail.AGAIN_EXAM_SESSION) {
            normalResponse();
        } else if (mPeriodicExamDetail.getPeriodicExamUserStatus() == PeriodicExamDetail.CONTINUE_EXAM) {
            continueResponse(mPeriodicExamDetail.getUserExamSession());
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshExamDetailByErrorStatus() {
        // Shows the refresh indicator and reloads with a one-second delay.
        mView.setRefreshing(true);
        getPeriodExamDetail(1);
    }

    @Override
    public void setResponseStatue(PeriodicExamDetail periodicExamDetail) {
        // Without periodic exam data the button is left unchanged.
        PeriodicExam periodicExam = periodicExamDetail.getPeriodicExam();
        if (periodicExam == null) {
            return;
        }
        switch (periodicExamDetail.getPeriodicExamUserStatus()) {
            case PeriodicExamDetail.UPCOMING_EXAM:
                mView.setResponseBtnContent(R.string.ele_exp_ped_upcoming, false);
                break;
            case PeriodicExamDetail.IMMEDIATELY_EXAM:
                // Limited chances show a label formatted with the total chance count, not the
                // remaining one.
                if (isUnlimitedChance(periodicExamDetail)) {
                    mView.setResponseBtnContent(R.string.ele_exp_ped_start_immediately, true);
                } else {
                    mView.setResponseBtnContent(
                            mView.getContext().getString(R.string.ele_exp_ped_start_immediate_chance, periodicExam.getChance()), true);
                }
                break;
            case PeriodicExamDetail.AGAIN_EXAM_SESSION:
                PeriodicExamSessionUser periodicExamSessionUser = periodicExamDetail.getPeriodicExamSessionUser();
                // Unlimited chances get a plain retry label; otherwise the button depends on how
                // many sessions were used.
                if (isUnlimitedChance(periodicExamDetail)) {
                    mView.setResponseBtnContent(R.string.ele_exp_ped_test_again, true);
                } else if (periodicExamSessionUser != null) {
                    // Example: 3 chances with 3 used shows a disabled ran-out button; with 1 used
                    // the label gets 2 and the button is enabled. Without session user data the
                    // button is left unchanged.
                    if (periodicExamSessionUser.getUserExamSessionCount() >= periodicExam.getChance()) {
                        mView.setResponseBtnContent(R.string.ele_exp_ped_chance_ran_out, false);
                    } else {
                        mView.setResponseBtnContent(mView.getContext().getString(R.string.ele_exp_ped_test_again_chance,
                                periodicExam.getChance() - periodicExamSessionUser.getUserExamSessionCount()), true);
                    }
                }
                break;
            case PeriodicExamDetail.CONTINUE_EXAM:
                mView.setResponseBtnContent(R.string.ele_exp_ped_continue, true);
                break;
            case PeriodicExamDetail.END_EXAM:
                mView.setResponseBtnContent(R.string.ele_exp_ped_finished, false);
                break;
            case PeriodicExamDetail.NEXT_EXAM:
                // Uses the next session's start time when present, otherwise the periodic exam's
                // next session start time.
                String nextStartTime = periodicExamDetail.getNextPeriodicExamSession() != null ? TimeUtils.dateToMDhhmmString(periodicExamDetail.getNextPeriodicExamSession().getStartTime())
                        : TimeUtils.dateToMDhhmmString(periodicExamDetail.getPeriodicExam().getNextSessionStartTime());
                mView.setResponseBtnContent(mView.getContext().getString(R.string.ele_exp_ped_next_exam_time, nextStartTime), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
        // Access rules are checked before any detail load; getActionRules goes on to the detail
        // only when access is not controlled.
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        // Cancels every pending request; the composite can still take new ones, so start can run
        // again.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}

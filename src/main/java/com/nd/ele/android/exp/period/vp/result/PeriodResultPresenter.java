/*
 * Loads a periodic exam's result and drives its result screen, including the share button and the
 * button for starting another attempt. start() fetches the result, stores it, and hands it to the
 * view; setResponseBtn then shows or hides the restart button. When the button is shown, the exam
 * preparation data is fetched in the background. clickResponse() uses that data (fetching it first
 * if it has not arrived yet), creates a new user session, and opens the answering screen. Every
 * request runs on the io scheduler, delivers on the ui scheduler, and is tracked in one composite
 * so unSubscribe() can cancel them all.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.common.utils.ApplicationUtil;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.ShareManager;
import com.nd.hy.android.share.model.ShareInfo;

import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PeriodResultPresenter implements PeriodResultContract.Presenter {
    public static final String TAG = "PeriodResultPresenter";
    private final DataLayer mDataLayer;
    private final PeriodResultContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final PeriodResultConfig mResultConfig;
    /**
     * Collects the subscription of every request made here, so one clear() call in unSubscribe()
     * cancels any that are still running.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Stays null until a prepareExam call succeeds; clickResponse checks it to decide whether
     * preparation must be fetched before a session is created.
     */
    private PeriodicPrepare mPeriodicPrepare;
    /**
     * Set only when a non-null result arrives; until then the exam getters below fall back to null
     * or 0.
     */
    private PeriodicResult mPeriodicResult;

    /**
     * @param dataLayer         数据层
     * @param resultView        resultView
     * @param schedulerProvider schedulerProvider
     * @param resultConfig      配置信息
     */
    PeriodResultPresenter(DataLayer dataLayer,
                          PeriodResultContract.View resultView,
                          BaseSchedulerProvider schedulerProvider,
                          PeriodResultConfig resultConfig) {
        mDataLayer = dataLayer;
        mView = resultView;
        mSchedulerProvider = schedulerProvider;
        mResultConfig = resultConfig;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 创建用户会话
     */
    private void createSession() {
        // The paper id stays null when the preparation data carries no paper, and that null is
        // passed on in the strategy.
        String paperId = null;
        if (mPeriodicPrepare.getPaper() != null) {
            paperId = mPeriodicPrepare.getPaper().getId();
        }
        ExamPaperStrategy strategy = new ExamPaperStrategy(ExamPaperStrategy.FIX_PAPER, paperId);

        // The session is created for the exam id taken from the loaded result, not from the
        // preparation data.
        Subscription subscription = mDataLayer.getExamService()
                .createUserExamSession(getExamId(), strategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // 服务返回空时相当于失败,给用户提示
                        if (userExamSession == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                            mView.showResponseLoading(false);
                            return;
                        }
                        // The preparation stored by prepareExam is passed on so the answering
                        // screen receives it in its config.
                        goResponse(userExamSession, mPeriodicPrepare);
                    }
                }, new Action1<Throwable>() {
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
     * Walks result, then exam session, then exam, and returns null as soon as any link is missing.
     */
    private String getExamId() {
        if (mPeriodicResult != null) {
            PeriodicExamSession periodicExamSession = mPeriodicResult.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    return exam.getId();
                }
            }

        }
        return null;
    }

    private void getPeriodResult() {

        // Shows the loading state before the request; the success branch clears it, while a null
        // result or an error switches to the error indicator instead.
        mView.setLoadingIndicator(true);

        Subscription subscription = mDataLayer.getPeriodGatewayService()
                .getResult(mResultConfig.getSessionId(), mResultConfig.getUserLatestAnswerTime())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicResult>() {
                    @Override
                    public void call(PeriodicResult periodicResult) {
                        if (periodicResult == null) {
                            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                        } else {
                            mView.setLoadingIndicator(false);
                            mPeriodicResult = periodicResult;
                            // The share button is decided from the module settings first, and only
                            // then is the data pushed to the view.
                            handleShareSetting(periodicResult.getModuleSettings());
                            mView.setData(mPeriodicResult);
                            mView.refreshView(mPeriodicResult);
                            // Runs last because it reads the exam session and its chance count
                            // from the result that was just stored.
                            setResponseBtn(mPeriodicResult);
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
     * 进入答题界面
     *
     * @param userExamSession 用户会话
     * @param periodicPrepare 准备数据
     */
    private void goResponse(UserExamSession userExamSession, PeriodicPrepare periodicPrepare) {
        // Builds a normal-response config from the new session id and the preparation data.
        PeriodResponseContainerConfig responseConfig = new PeriodResponseContainerConfig.Builder()
                .setSessionId(userExamSession.getUserExamSessionId())
                .setResponseType(PeriodResponseContainerConfig.NORMAL_RESPONSE)
                .setPeriodicPrepare(periodicPrepare)
                .build();
        // The answering screen is launched before this activity finishes, and the loading state is
        // cleared before the activity goes away.
        PeriodResponseContainerActivity.launch(mView.getContext(), responseConfig);
        mView.showResponseLoading(false);
        // 刷新上一界面
        EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
        // Closes the result screen so the user does not come back to the outdated result.
        mView.getActivity().finish();
    }

    private void handleShareSetting(List<NewModuleSetting> newModuleSettings) {
        // 64: 结果页分享设置类型
        if (ShareManager.instance().isAnySharePlatform() && isTypeStatusOpen(newModuleSettings, 64)) {
            mView.showShareBtn();
        }
    }

    /**
     * 判断是否显示再次开始按钮
     *
     * @param periodicResult 周期练习结果
     * @return bool 是否显示
     */
    private boolean isShowResponseBtn(PeriodicResult periodicResult) {
        // A chance of -1 counts as unlimited. Otherwise attempts must remain: chance 3 with 1
        // session gives 2 > 0, so the button shows; chance 3 with 3 sessions gives 0, so it stays
        // hidden. The config flag and a non-null exam are required as well.
        boolean flag = false;
        PeriodicExamSession periodicExamSession = periodicResult.getPeriodicExamSession();
        if (periodicExamSession != null) {
            PeriodicExamSession.Exam exam = periodicExamSession.getExam();
            if (mResultConfig.isShowRestartBtn()
                    && exam != null
                    && (exam.getChance() == -1 || exam.getChance() - periodicResult.getTotalSessionNumber() > 0)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns the open status of the first setting whose type matches; a null list or no match
     * gives false.
     */
    private boolean isTypeStatusOpen(List<NewModuleSetting> moduleSettings, int type) {

        if (moduleSettings != null) {

            Iterator<NewModuleSetting> iterator = moduleSettings.iterator();

            NewModuleSetting moduleSetting;
            while (iterator.hasNext()) {
                moduleSetting = iterator.next();
                if (moduleSetting.getType() == type) {
                    return moduleSetting.isStatusOpen();
                }
            }
        }
        return false;
    }

    /**
     * flag is true when the user tapped the button: on success a session is created at once, and
     * on a null answer the loading state is reset. With false, the call only prefetches and stores
     * the preparation data.
     */
    private void prepareExam(String examId, final boolean flag) {

        Subscription subscription = mDataLayer.getPeriodGatewayService().getPeriodicExamPrepare(examId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PeriodicPrepare>() {
                    @Override
                    public void call(PeriodicPrepare periodicPrepare) {
                        if (periodicPrepare == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                            ExpLog.e(TAG, "periodicPrepare is null!");
                            if (flag) {
                                mView.showResponseLoading(false);
                            }
                        } else {
                            mPeriodicPrepare = periodicPrepare;
                            if (flag) {
                                createSession();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error branch resets the loading state whatever the flag, so the
                        // toast and reset also appear after a failed background prefetch.
                        mView.showToast(throwable.getMessage());
                        mView.showResponseLoading(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void setResponseBtnContent(int id, boolean enable) {
        mView.setResponseBtnContent(AppContextUtil.getString(id), enable);
    }

    @Override
    public void clickResponse() {
        // 设置状态
        mView.showResponseLoading(true);
        // If the background prefetch has not finished or failed, preparation is fetched here with
        // flag true, and that call then goes on to createSession.
        if (mPeriodicPrepare == null) {
            prepareExam(mPeriodicResult.getPeriodicExamSession().getId(), true);
        } else {
            createSession();
        }
    }

    @Override
    public void clickShareBtn(Context context) {

        // Title and image are left empty; the content embeds the exam name, which can be null if
        // the exam is missing.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareTitle("");
        shareInfo.setShareContent(context.getString(R.string.ele_exp_ped_exam_share_info, getExamName()));
        shareInfo.setImgUrl("");
        shareInfo.setSource(ApplicationUtil.getApplicationName(context));
        // The component and web links are set only when the result carries a share link.
        if (mPeriodicResult.getShareLink() != null) {
            shareInfo.setComponent_url(mPeriodicResult.getShareLink().getCmpLink());
            shareInfo.setShareWeblink(mPeriodicResult.getShareLink().getWebLink());
        }
        ShareManager.instance().share(context, shareInfo);
    }

    /**
     * 获取试卷名称
     *
     * @return 试卷名称
     */
    @Override
    public String getExamName() {
        if (mPeriodicResult != null) {
            PeriodicExamSession periodicExamSession = mPeriodicResult.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    return exam.getName();
                }
            }
        }
        return null;
    }

    @Override
    public int getPassModel() {
        // Falls back to 0 when the result, session or exam is missing.
        if (mPeriodicResult != null) {
            PeriodicExamSession periodicExamSession = mPeriodicResult.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    return exam.getPassModel();
                }
            }
        }
        return 0;
    }

    public void setResponseBtn(PeriodicResult periodicResult) {
        // 设置再次开始按钮内容及显隐状态
        if (isShowResponseBtn(periodicResult)) {
            mView.setResponseBtnVisibility(View.VISIBLE);
            // Starts fetching preparation data now, so a later tap can create the session without
            // waiting for it.
            prepareExam(mPeriodicResult.getPeriodicExamSession().getId(), false);
            // Example: chance 5 with 2 sessions shows the remaining-chances text with 3; chance -1
            // shows the plain try-again text.
            int chance = periodicResult.getPeriodicExamSession().getExam().getChance();
            if (chance == -1) {
                setResponseBtnContent(R.string.ele_exp_ped_test_again, true);
            } else {
                mView.setResponseBtnContent(mView.getContext().getString(R.string.ele_exp_ped_test_again_chance, chance - periodicResult.getTotalSessionNumber()), true);
            }
        } else {
            mView.setResponseBtnVisibility(View.GONE);
        }
    }

    @Override
    public void start() {
        // Loading the result is the only start step; everything else follows from its success
        // callback.
        getPeriodResult();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() cancels the tracked requests and still leaves the composite usable for later
            // adds.
            mSubscriptions.clear();
        }
    }
}

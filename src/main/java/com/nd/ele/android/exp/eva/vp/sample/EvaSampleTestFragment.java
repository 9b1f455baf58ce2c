/*
 * Sample screen with five buttons: four create a user exam session for a practice mode and open
 * the evaluation player page for it, and the fifth opens the analysis page for the session id
 * currently held. Session creation runs on the io scheduler and delivers on the ui scheduler. Each
 * request is kept in a shared CompositeSubscription that onStop clears, dropping pending results.
 * mSessionId is shared by the creation callback, which overwrites it, and gotoAnalyse, which reads
 * it, so analysis before any successful creation uses the initial value.
 */
package com.nd.ele.android.exp.eva.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.eva.R;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 具体业务中Fragment的示例代码(作为一个main部分)
 */
public class EvaSampleTestFragment extends EvaBaseFragment {

    private String mSessionId = "ef25af53-f722-4df7-9c3b-1a11b3774e3d";
    private static final String TAG = "MainSampleTestFragment";
    private CompositeSubscription mSubscriptions;
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Mode codes passed to createSession; the same int is also sent as the type query parameter of
     * the player page.
     */
    private static final int MODEL_MEMORY = 0;
    private static final int MODEL_SERIES = 1;
    private static final int MODEL_QUICK = 2;
    private static final int MODEL_EXAM = 3;
    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_eva_sample_fragment_test;
    }

    public EvaSampleTestFragment() {
        // The scheduler provider is fetched at construction, so it is ready before any click can
        // reach createSession.
        mSchedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        registerTestEvent();
        // Must exist before the listeners below can fire, since createSession adds to it; it is
        // only created here, so createSession relies on afterCreate having run.
        mSubscriptions = new CompositeSubscription();
        findView(R.id.btn_memory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_MEMORY);
            }
        });

        findView(R.id.btn_series).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_SERIES);
            }
        });

        findView(R.id.btn_quick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_QUICK);
            }
        });

        findView(R.id.btn_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_EXAM);
            }
        });

        findView(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAnalyse();
            }
        });
    }

    private void createSession(int model) {
        String paperId;
        String strategy_paper_id;
        //判断练习模式
        if (model ==  MODEL_MEMORY) {
            paperId = "fb1e87c9-3700-46b1-ab47-dd78338436c2";
            strategy_paper_id = "698d6fd0-0d9e-4c33-9f50-c11c6e0af277";
        } else {
            paperId = "a1093cbd-e136-434c-97cb-bf877ebe5d51";
            strategy_paper_id = "e7c01530-3eb7-44d6-9dae-74979b14985d";
        }

        // The strategy is FIX_PAPER with the strategy paper id chosen above.
        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(ExamPaperStrategy.FIX_PAPER, strategy_paper_id);
        Subscription subscription = getDataLayer().getExamService()
                .createUserExamSession(paperId, examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session only shows a message, and mSessionId keeps its previous
                        // value.
                        if(userExamSession == null){
                            showMessage("userExamSession is null");
                        } else {
                            mSessionId = userExamSession.getUserExamSessionId();
                            // Example: for MODEL_QUICK the page string gets the new session id,
                            // type=2 and delay_time=2000.
                            AppFactory.instance().goPage(getContext(),
                                    String.format("cmp://com.nd.sdp.component.elearning-exam-player/evaluation?session_id=%1$s&type=%2$s&delay_time=%3$s",
                                            mSessionId,
                                            String.valueOf(model),
                                            "2000"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are printed and shown as a message; there is no retry and
                        // mSessionId is left unchanged.
                        throwable.printStackTrace();
                        showMessage(throwable.getMessage());
                    }
                });
        // Tracked so onStop can drop the result if the fragment stops before the request
        // completes.
        mSubscriptions.add(subscription);
    }



    @Override
    public void onStop() {
        super.onStop();
        if (mSubscriptions != null) {
            // clear unsubscribes everything but keeps the composite usable, so clicks after a
            // restart can still add new subscriptions.
            mSubscriptions.clear();
        }
    }

    /**
     * Uses whatever mSessionId holds at the moment of the click.
     */
    private void gotoAnalyse(){
        AppFactory.instance()
                .goPage(getContext(),
                        String.format("cmp://com.nd.sdp.component.elearning-exam-player/evaluation_analyse?session_id=%1$s",
                                mSessionId));
    }


    private void registerEvent(String eventType, String event) {
        // Registers the given event type and event name with AppFactory, targeting the player
        // component.
        AppFactory.instance().registerEvent(getContext(), eventType, "com.nd.sdp.component.elearning-exam-player", event, false);
    }

    private void registerTestEvent() {
        // Called once from afterCreate, before the click listeners are set.
        registerEvent("ele_exp_core_submit_success", "ele_exp_core_submit_success");
    }
}

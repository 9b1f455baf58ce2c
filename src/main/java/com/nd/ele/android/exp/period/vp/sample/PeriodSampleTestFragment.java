/*
 * A test screen of buttons, each opening one part of the periodic exam flow with fixed
 * identifiers: the prepare page, a new answering session, the analysis page and an online exam
 * page. Only the response button does network work. createSession asks the exam service for a
 * session on the io scheduler, then launches the response container on the ui scheduler with the
 * returned session id. That subscription sits in a composite that onStop clears, so a result
 * arriving after the fragment stops no longer launches anything.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerActivity;
import com.nd.ele.android.exp.period.vp.analyse.PeriodAnalyseContainerConfig;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.response.PeriodResponseContainerConfig;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class PeriodSampleTestFragment extends PeriodBaseFragment {
    private static final String PERIOD_EXAM_ID = "cec70507-426c-4ed9-9c09-956869138a10";

    private static final String PAPER_ID = "39397f8e-d3df-49e5-ad78-ac9f183cbde7";
    private static final String ONLINE_EXAM_ID = "8c2bbeea-889b-4e8b-a9cf-af557d235aef";

    /**
     * Singleton provider of the io and ui schedulers that createSession uses to split the request
     * and its callbacks across threads.
     */
    private BaseSchedulerProvider mSchedulerProvider = SchedulerProvider.getInstance();

    /**
     * Created in afterCreate and cleared in onStop; clear unsubscribes everything added so far but
     * leaves the composite usable, so later clicks can still add subscriptions.
     */
    private CompositeSubscription mSubscriptions;

    private static final String TAG = "PeriodSampleTestFragment";

    private static final String SESSION_ID = "cd93cd6c-3656-49a5-a2d3-7497332a76ca";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Built before any listener is attached, so the response button's createSession always has
        // a composite to add to.
        mSubscriptions = new CompositeSubscription();

        findView(R.id.btn_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prepare page is configured only with the period exam id.
                PeriodPrepareActivity.launch(getActivity(), new PeriodPrepareConfig.Builder()
                        .setPeriodExamId(PERIOD_EXAM_ID)
                        .build());
            }
        });

        findView(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The response container needs a server-issued session id, so this button first
                // creates a session instead of launching directly.
                createSession();
            }
        });

        findView(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findView(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analysis opens the fixed SESSION_ID rather than a session created by the
                // response button.
                PeriodAnalyseContainerActivity.launch(getContext(), new PeriodAnalyseContainerConfig.Builder()
                        .setSessionId(SESSION_ID)
                        .build());
            }
        });

        findView(R.id.btn_online_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online exam is reached through an AppFactory route string, with %1$s
                // replaced by ONLINE_EXAM_ID, instead of a direct activity launch.
                AppFactory.instance().goPage(getContext(), String.format(
                        "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s",
                        ONLINE_EXAM_ID
                ));
            }
        });
    }

    private void createSession() {
        // FIX_PAPER with PAPER_ID asks for a session built on that one paper.
        ExamPaperStrategy strategy = new ExamPaperStrategy(ExamPaperStrategy.FIX_PAPER, PAPER_ID);
        // The request runs on io while both callbacks run on ui, which launching an activity and
        // showing a message need.
        Subscription subscription = getDataLayer().getExamService().createUserExamSession(
                PERIOD_EXAM_ID,
                strategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession session) {
                        // Only the session id comes from the response; both prepare settings are
                        // set explicitly to null.
                        PeriodResponseContainerActivity.launch(getActivity(), new PeriodResponseContainerConfig.Builder()
                                .setSessionId(session.getUserExamSessionId())
                                .setPeriodicPrepare(null)
                                .setPeriodicContinuePrepare(null)
                                .build());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is printed and its message shown; nothing is retried.
                        throwable.printStackTrace();
                        showMessage(throwable.getMessage());
                    }
                });
        // Registered so onStop can cancel a request still in flight.
        mSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSubscriptions != null) {
            // The null check covers onStop running before afterCreate has created the composite.
            mSubscriptions.clear();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the five button ids that afterCreate looks up.
        return R.layout.ele_exp_ped_sample_fragment_test;
    }
}

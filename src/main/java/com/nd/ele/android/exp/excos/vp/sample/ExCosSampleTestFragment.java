/*
 * Sample screen whose buttons open the exercise course pages through AppFactory page URIs, all
 * built from the fixed EXAM_ID and the current mSessionId. The start button first creates a user
 * exam session for EXAM_ID with a fixed paper strategy on PAPER_ID, off the main thread. It then
 * stores the returned id and opens the brush page. The continue button reopens that page with the
 * current id. Requests are kept in mSubscriptions, which onStop clears.
 */
package com.nd.ele.android.exp.excos.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.excos.R;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ExCosSampleTestFragment extends ExCosBaseFragment {

    private static final String TAG = "MainSampleTestFragment";
    // 课程练习的examId
    private static final String EXAM_ID = "714c9bbe-c7f8-47ba-9096-33a212929ea9";
    // 对应的paperId
    private static final String PAPER_ID = "18e071e7-e648-44cc-ac99-93f61f15c4d9";
    /**
     * Starts as a preset session id and is replaced each time createSession succeeds; every button
     * reads the current value when clicked.
     */
    private String mSessionId = "ef25af53-f722-4df7-9c3b-1a11b3774e3d";
    private CompositeSubscription mSubscriptions;
    /**
     * Gives the io scheduler for the session request and the ui scheduler for its callbacks.
     */
    private BaseSchedulerProvider mSchedulerProvider = SchedulerProvider.getInstance();

    public ExCosSampleTestFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Created before the listeners are set, since createSession adds to it.
        mSubscriptions = new CompositeSubscription();

        // Creates a new session, then opens the brush page only if that succeeds.
        findView(R.id.btn_brush_start).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                createSession();
            }
        });
        // Opens the brush page with the existing session id, without creating a session.
        findView(R.id.btn_brush_continue).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                gotoBrush();
            }
        });
        // Opens the refer page for EXAM_ID and the current session.
        findView(R.id.btn_refer).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getContext(), String.format("cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_refer?exam_id=%1$s&session_id=%2$s&", EXAM_ID, mSessionId));
            }
        });
        // Opens the response page, which also carries a course id parameter.
        findView(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getContext(), String.format("cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_response?exam_id=%1$s&session_id=%2$s&&course_id=%3$s", EXAM_ID, mSessionId, "course_id"));
            }
        });
        // Opens the analyse page for EXAM_ID and the current session.
        findView(R.id.btn_analyse).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getContext(), String.format("cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_analyse?exam_id=%1$s&session_id=%2$s&", EXAM_ID, mSessionId));
            }
        });

    }

    private void createSession() {
        // The fixed paper strategy ties the new session to PAPER_ID.
        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(ExamPaperStrategy.FIX_PAPER, PAPER_ID);
        // The request runs on the io scheduler and both callbacks on the ui scheduler, so
        // showMessage and goPage run on the main thread.
        Subscription subscription = getDataLayer().getExamService()
                .createUserExamSession(EXAM_ID, examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session only shows a message; mSessionId keeps its old value.
                        if (userExamSession == null) {
                            showMessage("userExamSession is null");
                            return;
                        }
                        // The field is updated first, so gotoBrush and any later button press use
                        // the new id.
                        mSessionId = userExamSession.getUserExamSessionId();
                        gotoBrush();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // On failure the stack trace is printed and the throwable's message is
                        // shown; mSessionId is unchanged.
                        throwable.printStackTrace();
                        showMessage(throwable.getMessage());
                    }
                });
        // Kept so onStop can cancel it; if the screen stops before the reply arrives, the
        // callbacks don't run and no page opens.
        mSubscriptions.add(subscription);
    }

    private void gotoBrush() {
        // Brush page URI built from EXAM_ID, mSessionId and fixed course and tag values.
        AppFactory.instance().goPage(getContext(), String.format("cmp://com.nd.sdp.component.elearning-exam-player/exercise_course_brush?exam_id=%1$s&session_id=%2$s&&course_id=%3$s&tag_type=%4$s&tag_value=%5$s", EXAM_ID, mSessionId, "course_id", "tag_type", "tag_value"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_sample_fragment_test;
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes any pending session request and still lets later clicks add new ones
        // after the screen returns.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}

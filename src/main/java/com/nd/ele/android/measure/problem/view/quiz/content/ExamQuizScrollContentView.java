/*
 * Shows one quiz's content in a ScrollView whose height is capped below half the screen.
 * onCreateView inflates the layout, places a VideoContentView rendered by ExamRichTextDisplay and,
 * when the host is a NotifyListener, registers a viewer for events about this quiz. After the rich
 * text refreshes, two chained one-shot layout listeners let layout settle before the ScrollView is
 * measured. A view taller than half the screen is shrunk to half the screen minus 15dp; shorter
 * content keeps its height.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.VideoViewConfig;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

public class ExamQuizScrollContentView implements QuizView {

    private FrameLayout mFlContent;
    private ScrollView mSvContent;

    /**
     * Set in onCreateView only when a quiz exists; the callbacks below read them.
     */
    public Context mContext;
    public int mQuizPosition;
    public NotifyListener mNotifyListener;
    private View mRootView;

    /**
     * Waits for one layout pass of the ScrollView, then observerRootViewHeight waits for another,
     * so the height is read after the second pass following a refresh.
     */
    private ExamRichTextDisplay.LoadCallback mImageLoadCallback = new ExamRichTextDisplay.LoadCallback() {
        @Override
        public void onRefreshContent(CharSequence content) {
            mSvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mSvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    observerRootViewHeight();
                }
            });
        }
    };

    /**
     * Ignores events whose KEY_QUIZ_POSITION differs from this view's position; an event without
     * the key reads as -1.
     */
    private DramaViewer mDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext theatre, IEvent event) {
            Bundle bundle = event.getData();
            int eventQuizPosition = bundle.getInt("KEY_QUIZ_POSITION", -1);
            if (mQuizPosition != eventQuizPosition) {
                return;
            }
            // The keyboard state event is matched but triggers no action.
            if ("EVENT_KEY_BOARD_STATE".equals(event.getName())) {
                // 键盘状态变化目前不做处理
            }
        }
    };

    protected @LayoutRes
    int getLayoutId() {
        return R.layout.hyee_view_quiz_scroll_content;
    }

    @Override
    public View onCreateView(Context context, ProblemContext theatre, ProblemDataConfig problemPatternParams, int position, int quizSeq) {
        // Looks the quiz up by both position and quizSeq; a null quiz yields a null view and no
        // registration.
        Quiz quiz = theatre.getQuiz(position, quizSeq);
        View contentView = null;
        if (quiz != null) {
            mContext = context;
            mQuizPosition = position;
            mRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            mFlContent = (FrameLayout) mRootView.findViewById(R.id.fl_quiz_content);
            mSvContent = (ScrollView) mRootView.findViewById(R.id.sv_content);
            if (context instanceof FragmentActivity) {
                String typeName = QuizViewHelper.getQuizTypeName(context, quiz.getQuizType());
                String standardScore = QuizViewHelper.getQuizStandardScore(context, quiz);
                View videoView = VideoContentView.create(new VideoViewConfig.Builder()
                        .setFragmentActivity((FragmentActivity) context)
                        .setContent(quiz.getContent())
                        .setRichTextDisplay(new ExamRichTextDisplay(typeName, standardScore, mImageLoadCallback))
                        .build());
                mFlContent.addView(videoView);
            }

            // Only a NotifyListener host receives the viewer, so other hosts deliver no events
            // here.
            if (context instanceof NotifyListener) {
                mNotifyListener = (NotifyListener) context;
                mNotifyListener.registerViewer(mDramaViewer);
            }
            contentView = mRootView;
        }
        return contentView;
    }

    private void observerRootViewHeight() {
        mSvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateRootViewHeight(mSvContent.getHeight(), mContext);
            }
        });
    }

    private void updateRootViewHeight(int svContentHeight, final Context context) {
        // With a 1000px half screen at density 2, a 1200px view becomes 1000 - 30 = 970px, while
        // an 800px view is left alone.
        int halfHeight = QuizViewHelper.getHalfScreenHeight(context);
        if (svContentHeight > halfHeight) {
            setRootViewSize(halfHeight);
        }
    }

    private void setRootViewSize(int viewHeight) {
        ViewGroup.LayoutParams layoutParams = mSvContent.getLayoutParams();
        // The 15dp reduction keeps a capped view slightly below half the screen.
        layoutParams.height = viewHeight - ResourceUtils.dpToPx(mContext, 15);
        mSvContent.setLayoutParams(layoutParams);
    }

}

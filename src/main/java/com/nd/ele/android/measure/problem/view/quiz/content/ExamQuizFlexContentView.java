/*
 * Shows one quiz's content in a scroll area that the user can toggle between a short collapsed
 * height and an expanded height capped near half the screen. onCreateView inflates the layout and
 * places a VideoContentView whose rich text is rendered by ExamRichTextDisplay. Once that text has
 * laid out, the load callback measures the content frame and updateRootViewHeight works out both
 * heights. handleUpDownClick then flips between them, resizes the ScrollView and posts EVENT_UP or
 * EVENT_DOWN with the new height to the host's NotifyListener.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.exam.media.view.VideoContentView;
import com.nd.hy.android.ele.exam.media.view.VideoViewConfig;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 针对考试和答题模式，支持部分文本滚动，且高度不超过整体的1/2的试题内容展示
 *
 */
public class ExamQuizFlexContentView implements QuizView {

    /**
     * Bundle key for the pixel height sent with EVENT_UP and EVENT_DOWN: the new scroll area
     * height plus a button allowance.
     */
    public static final String KEY_HEIGHT = "KEY_HEIGHT";
    public static final String EVENT_UP = "EVENT_UP";
    public static final String EVENT_DOWN = "EVENT_DOWN";

    private ScrollView mSvContent;
    private FrameLayout mFlContent;
    private ImageView mIvUpDown;

    /**
     * Collapsed and expanded scroll heights in pixels, set in updateRootViewHeight; both stay zero
     * until content layout has been measured.
     */
    private int mUpViewHeight;
    private int mDownViewHeight;

    private Context mContext;
    private int mQuizPosition;
    private NotifyListener mNotifyListener;

    protected @LayoutRes
    int getLayoutId() {
        return R.layout.hyee_view_quiz_flex_content;
    }

    @Override
    public View onCreateView(Context context, ProblemContext theatre, ProblemDataConfig problemPatternParams, int position, int quizSeq) {
        // With no quiz at this position nothing is inflated or assigned and null is returned.
        Quiz quiz = theatre.getQuiz(position);
        View contentView = null;
        if (quiz != null) {
            mContext = context;
            mQuizPosition = position;
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);

            mFlContent = (FrameLayout) contentView.findViewById(R.id.fl_quiz_content);
            mSvContent = (ScrollView) contentView.findViewById(R.id.sv_content);
            mIvUpDown = (ImageView) contentView.findViewById(R.id.iv_up_down);

            String typeName = QuizViewHelper.getQuizTypeName(context, quiz.getQuizType());
            String standardScore = QuizViewHelper.getQuizStandardScore(context, quiz);

            // Only a FragmentActivity context gets the content view; otherwise the frame stays
            // empty and the load callback that sizes the view never runs.
            if (context instanceof FragmentActivity) {
                View videoView = VideoContentView.create(new VideoViewConfig.Builder()
                        .setFragmentActivity((FragmentActivity) context)
                        .setContent(quiz.getContent())
                        .setRichTextDisplay(new ExamRichTextDisplay(typeName, standardScore, mImageLoadCallback))
                        .build());
                mFlContent.addView(videoView);
            }

            // Without a NotifyListener host, heights still change but no EVENT_UP/EVENT_DOWN is
            // posted.
            if (context instanceof NotifyListener) {
                mNotifyListener = (NotifyListener) context;
            }
        }
        return contentView;
    }

    // 上下按钮处理逻辑
    private void handleUpDownClick(final Context context, int position, boolean isBtnClick) {
        final int margin = ResourceUtils.dpToPx(context, 17);
        final Arguments arguments = Arguments.create();
        arguments.putInt("problem.core.QUIZ_POSITION", position);
        int targetViewHeight;
        final int btnHeight;
        // The reported height adds 28dp when the arrow button is in use and only 10dp when it is
        // hidden for short content.
        if (isBtnClick) {
            btnHeight = getUpDownBtnHeight();
        } else {
            btnHeight = ResourceUtils.dpToPx(context, 10);
        }
        // Selected means expand: at density 2, with mDownViewHeight 600 the scroll area becomes 34
        // + 600 = 634px and KEY_HEIGHT is 56 + 634 = 690px.
        if (mIvUpDown.isSelected()) {
            targetViewHeight = margin + mDownViewHeight;
            arguments.putInt(KEY_HEIGHT, btnHeight + targetViewHeight);
            if (mNotifyListener != null) {
                mNotifyListener.postEvent(FlowEvent.create(EVENT_DOWN, arguments.get()));
            }
        } else {
            targetViewHeight = margin + mUpViewHeight;
            arguments.putInt(KEY_HEIGHT, btnHeight + targetViewHeight);
            if (mNotifyListener != null) {
                mNotifyListener.postEvent(FlowEvent.create(EVENT_UP, arguments.get()));
            }
        }
        // Flipped after posting so the next call takes the opposite branch.
        mIvUpDown.setSelected(!mIvUpDown.isSelected());
        setRootViewSize(targetViewHeight);
    }

    private void observerRootViewHeight() {
        // One-shot listener: it removes itself and reads the frame height after the next layout
        // pass.
        mFlContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFlContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateRootViewHeight(mFlContent.getHeight(), mContext);

                Ln.d("mQuizPosition:%d, Height:%d", mQuizPosition, mFlContent.getHeight());
            }
        });
    }

    private void updateRootViewHeight(int flContentHeight, final Context context) {
        // Expanded height is the content height capped at half the screen minus the 28dp button;
        // with a 1000px half screen at density 2 the cap is 944px, so 600px content stays 600 and
        // 1200px becomes 944.
        int halfHeightExceptUpDownBtn = QuizViewHelper.getHalfScreenHeight(context) - getUpDownBtnHeight();
        mDownViewHeight = flContentHeight <= halfHeightExceptUpDownBtn ? flContentHeight : halfHeightExceptUpDownBtn;
        mUpViewHeight = getUpViewHeight(context);
        // Forcing the selected state first makes the following call always take the expand branch.
        mIvUpDown.setSelected(true);
        // Content no taller than hyee_dim_44 gets no arrow image and no click listener, and it is
        // expanded once with the smaller 10dp allowance.
        if (flContentHeight <= mContext.getResources().getDimensionPixelSize(R.dimen.hyee_dim_44)) {
            mIvUpDown.setImageDrawable(null);
            handleUpDownClick(context, mQuizPosition, false);
        } else {
            mIvUpDown.setImageResource(R.drawable.hyee_up_down_selector);
            handleUpDownClick(context, mQuizPosition, true);
            mIvUpDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleUpDownClick(context, mQuizPosition, true);
                }
            });
        }
    }

    /**
     * Scrolls back to the top so a collapsed view shows the start of the content.
     */
    private void setRootViewSize(int viewHeight) {
        ViewGroup.LayoutParams layoutParams = mSvContent.getLayoutParams();
        layoutParams.height = viewHeight;
        mSvContent.setLayoutParams(layoutParams);
        mSvContent.scrollTo(0, 0);

    }

    private int getUpDownBtnHeight() {
        return ResourceUtils.dpToPx(mContext, 28);
    }

    private int getUpViewHeight(Context context) {
        return ResourceUtils.dpToPx(context, 44);
    }

    /**
     * Called by ExamRichTextDisplay after rich text renders or relayouts; each call re-measures,
     * so heights follow later content changes.
     */
    private ExamRichTextDisplay.LoadCallback mImageLoadCallback = new ExamRichTextDisplay.LoadCallback() {

        @Override
        public void onRefreshContent(CharSequence content) {
            observerRootViewHeight();
        }
    };
}

/*
 * Drives the title bar shown while answers are reviewed: a back button, an answer-card button
 * whose text also shows the current question position, and a switch between all-question and
 * wrong-question analysis. Nothing reads data until the ON_SHOW_TITLE_BAR event arrives. That
 * event fetches the shared ProblemContext from ExpCacheManager, reveals the buttons and resets the
 * counter to the first question. ON_CURRENT_POSITION_CHANGE events then update both the stored
 * index handed to the answer card dialog and the highlighted counter text. Tapping the switch
 * disables it, writes a new problem type on the shared context, resets the counter and asks the
 * paper player to reset; only the next ON_SHOW_TITLE_BAR event enables it again.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.excos.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class ExCourseAnalyseTitleBarFragment extends AnalyseTitleBarFragment {

    public static final String TAG = "AnalyseTitleBarFragment";

    private TextView mTvBack;
    private TextView mTvAnswerCard;
    private TextView mTvSwitch;

    /**
     * * 是否是全部解析 包括(正确和错误)
     */
    private boolean mIsAllAnalyse = true;

    /**
     * Zero-based index of the question last reported by a position event; it is passed unchanged
     * to the answer card dialog.
     */
    private int mCurrentPosition;

    /**
     * Null until ON_SHOW_TITLE_BAR arrives. The switch and card click handlers and
     * isShowAnalyseSwitch dereference it, so they depend on that event coming first.
     */
    private ProblemContext mProblemContext;

    public ExCourseAnalyseTitleBarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_analyse_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_TITLE_BAR")
    private void showTitleBar() {
        // Fetched again from the cache on every show rather than kept from an earlier one.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvAnswerCard.setVisibility(View.VISIBLE);
        // The switch is offered only when at least one wrong question exists; with a null or empty
        // error list its visibility is left as the layout set it.
        if (isShowAnalyseSwitch()) {
            mTvSwitch.setVisibility(View.VISIBLE);
        }
        // Re-enables the switch that changeAnalyseType disabled and sets its label for the current
        // mode.
        setChangeAnalyseEnabled(true);
        // Resets position and counter to the first question, shown as 1.
        onCurrentPositionChange(0);
    }

    private boolean isShowAnalyseSwitch() {
        // The null check must come first, or isEmpty would throw on a context without an error
        // list.
        return (mProblemContext.getErrorQuizIndexes() != null) && !mProblemContext.getErrorQuizIndexes().isEmpty();
    }

    private void initView() {
        mTvBack = findView(R.id.tv_back);
        mTvAnswerCard = findView(R.id.tv_card);
        mTvSwitch = findView(R.id.tv_switch);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Back does not finish anything here; it posts an exit event for other listeners.
                ExpExtraEventProvider.postExit();
            }
        });
        mTvSwitch.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Requests the opposite of the current mode.
                changeAnalyseType(!mIsAllAnalyse);
            }
        });
        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Passes the latest position received from position events, not the counter reset
                // done by a mode switch.
                AnswerCardDialogFragment.showDialog(getChildFragmentManager(), mProblemContext, mCurrentPosition);
            }
        });
    }

    /**
     * 所有解析与错题解析切换
     *
     * @param isAllAnalyse true 所有解析 ，false 错题解析
     */
    private void changeAnalyseType(boolean isAllAnalyse) {
        // Disabled before anything else so further taps are ignored until the title bar is shown
        // again.
        setChangeAnalyseEnabled(false);
        mIsAllAnalyse = isAllAnalyse;
        // True is written as problem type 17 and false as 16, before the player reset is posted.
        mProblemContext.setProblemType(isAllAnalyse ? 17 : 16);
        // Only the counter text returns to 1; mCurrentPosition keeps its old value until the next
        // position event.
        updateTitleBarQuizPosition(0);
        ExpExtraEventProvider.postResetPaperPlayer();
    }

    /**
     * 解析切换按钮是否可用
     *
     * @param enabled
     */
    private void setChangeAnalyseEnabled(boolean enabled) {
        // When disabling, the label is left unchanged.
        mTvSwitch.setEnabled(enabled);
        if (enabled) {
            // The label names the mode a tap would switch to: the error-analysis text while
            // showing all, the all-analysis text otherwise.
            mTvSwitch.setText(mIsAllAnalyse ? R.string.ele_exp_excos_error_analyse : R.string.ele_exp_excos_all_analyse);
        }
    }

    /**
     * 接收当前问题位置变化事件
     *
     * @param position 当前试题位置
     */
    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        mCurrentPosition = position;
        updateTitleBarQuizPosition(position);
    }

    /**
     * 通过事件更新TitleBar
     */
    private void updateTitleBarQuizPosition(int position) {
        // Example: position 9 gives showPosition 10; with 20 quizzes the string is formatted with
        // 10 and 20, and the span covers characters 0 to 2, the length of "10".
        int showPosition = position + 1;
        int quizCount = mProblemContext.getCurrentQuizCount();
        SpannableString spannableString = new SpannableString(getString(R.string.ele_exp_core_quiz_current_position, showPosition, quizCount));
        // The colored span assumes the formatted text begins with the position number.
        spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color17)),
                0,
                String.valueOf(showPosition).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAnswerCard.setText(spannableString);
    }
}

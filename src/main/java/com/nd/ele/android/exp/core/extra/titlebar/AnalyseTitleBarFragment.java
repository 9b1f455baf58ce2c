/*
 * Title bar for the answer-analysis screen. It has a back button that posts an exit event, an
 * answer-card button whose text shows the current quiz number out of the total, and an optional
 * switch between two analysis modes. It stays passive until the ON_SHOW_TITLE_BAR event loads the
 * ProblemContext from ExpCacheManager. That event must arrive before position events or a mode
 * switch, since both read the context. Switching mode updates the context's problem type, resets
 * the label to the first quiz and posts a player reset.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

/**
 * 解析界面标题栏
 *
 */
public class AnalyseTitleBarFragment extends BaseCoreFragment {

    private TextView mTvBack;
    private TextView mTvAnswerCard;
    private RadioGroup mRgAnalyse;
    private RadioButton mRbAllAnalyse;
    private RadioButton mRbErrorAnalyse;

    /**
     * Zero-based index of the quiz on screen, kept so the answer card opens at it.
     */
    private int mCurrentPosition;

    private ProblemContext mProblemContext;
    private boolean mIsAllAnalyse = true; // 是否查看全部解析，true:查看全部解析，false:查看错题解析
    public final static String TAG = "AnalyseTitleBarFragment";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_analyse_title;
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_TITLE_BAR")
    private void showTitleBar() {
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvAnswerCard.setVisibility(View.VISIBLE);
        // The switch appears only when the context lists at least one wrong quiz. Otherwise the
        // radio group keeps its layout visibility and gets no listener.
        if (isShowAnalyseSwitch()) {
            mRgAnalyse.setVisibility(View.VISIBLE);
            mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    changeAnalyseType(checkedId);
                }
            });
        }

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerCardDialogFragment.showDialog(getChildFragmentManager(), mProblemContext, mCurrentPosition);
            }
        });
        // Re-enables the mode buttons that changeAnalyseType disabled and resets the label to the
        // first quiz.
        setChangeAnalyseEnabled(true);
        onCurrentPositionChange(0);
    }

    private boolean isShowAnalyseSwitch() {
        return mProblemContext.getErrorQuizIndexes() != null && !mProblemContext.getErrorQuizIndexes().isEmpty();
    }

    /**
     * 题目位置发生改变
     */
    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int currentPosition) {
        mCurrentPosition = currentPosition;
        updateTitleBarQuizPosition(currentPosition);
    }

    private void initView() {
        mTvBack = findView(R.id.tv_back);
        mTvAnswerCard = findView(R.id.tv_card);
        mRgAnalyse = findView(R.id.rg_analyse_change);
        mRbAllAnalyse = findView(R.id.rb_all_analyse);
        mRbErrorAnalyse = findView(R.id.rb_error_analyse);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpExtraEventProvider.postExit();
            }
        });

    }

    private void changeAnalyseType(int checkedId) {
        // During a fast double tap the selection is restored to the current mode instead of
        // switching. The callback this triggers carries the current mode's id, which matches
        // neither branch below, so it changes nothing.
        if (FastClickUtil.isFastDoubleClick()) {
            mRgAnalyse.check(mIsAllAnalyse ? R.id.rb_all_analyse : R.id.rb_error_analyse);
            return;
        }
        //查看全部解析
        if (checkedId == R.id.rb_all_analyse && !mIsAllAnalyse) {
            changeAnalyseType(true);
        }
        //查看错题解析
        else if (checkedId == R.id.rb_error_analyse && mIsAllAnalyse) {
            changeAnalyseType(false);
        }
    }

    private void changeAnalyseType(boolean isAllAnalyse) {
        // The buttons stay disabled until showTitleBar runs again, so a second switch cannot start
        // while the player is reset.
        setChangeAnalyseEnabled(false);
        mIsAllAnalyse = isAllAnalyse;
        // The chosen mode is stored in the shared ProblemContext as its problem type, so code that
        // reads that context after the reset sees the new mode.
        mProblemContext.setProblemType(isAllAnalyse ? 17 : 16);
        updateTitleBarQuizPosition(0);
        ExpExtraEventProvider.postResetPaperPlayer();
    }

    /**
     * 设置是否可点击切换解析
     */
    private void setChangeAnalyseEnabled(boolean enable) {
        mRbAllAnalyse.setEnabled(enable);
        mRbErrorAnalyse.setEnabled(enable);
    }

    private void updateTitleBarQuizPosition(int currentPosition) {
        // The label counts from one. For example, position 11 with 20 quizzes formats index 12 and
        // count 20, and the span colors the first two characters, the digit length of 12. This
        // relies on the format string starting with the index.
        int index = currentPosition + 1;
        int currentQuizCount = mProblemContext.getCurrentQuizCount();
        SpannableString spannableString = new SpannableString(
                getString(R.string.ele_exp_core_quiz_current_position, index, currentQuizCount));
        spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color17)),
                0, String.valueOf(index).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAnswerCard.setText(spannableString);

    }

}

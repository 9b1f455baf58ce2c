/*
 * Title bar with a back button and an answer-card button whose text shows the current question as
 * i/N. The show-title-bar event reads the problem context from the cache, makes the card button
 * visible and renders position 0. Each position-change event stores the new position and redraws
 * the text, and a tap on the card opens the answer-card dialog at that stored position.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.excos.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public class ExCourseReferTitleBarFragment extends BaseCoreFragment {

    public static final String TAG = "AnalyseTitleBarFragment";
    private TextView mTvBack;
    private TextView mTvAnswerCard;
    private ProblemContext mProblemContext;

    private int mCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_excos_fragment_refer_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initView();
    }

    private void initView() {

        mTvBack = findView(R.id.tv_back);
        mTvAnswerCard = findView(R.id.tv_card);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back posts an exit event instead of finishing the activity itself.
                ExpExtraEventProvider.postExit();
            }
        });

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last received position so the dialog opens at the current question.
                AnswerCardDialogFragment.showDialog(getChildFragmentManager(), mProblemContext, mCurrentPosition);
            }
        });
    }

    /**
     * 显示修改TitleBar标题，显示总问题
     */
    @ReceiveEvents(name = {"ele.exp.core.ON_SHOW_TITLE_BAR"})
    private void showTitleBar() {

        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvAnswerCard.setVisibility(View.VISIBLE);
        // The player starts at its first item, so the text begins at 1.
        onCurrentPositionChange(0);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int currViewPosition) {

        this.mCurrentPosition = currViewPosition;
        updateTitleBarQuizPosition(currViewPosition);
    }

    /**
     * 更新TitleBar题目位置 i/N
     *
     * @param currViewPosition 当前题组员位置
     */
    private void updateTitleBarQuizPosition(int currViewPosition) {

        // Converts the zero-based view position to a one-based number, e.g. position 2 of 10 is
        // shown as 3.
        int currentQuizPos = currViewPosition + 1;

        // Relies on the show-title-bar event having set mProblemContext before any position change
        // arrives.
        int currentQuizCount = mProblemContext.getCurrentQuizCount();

        SpannableString spannableString = new SpannableString
                (getString(R.string.ele_exp_core_quiz_current_position, currentQuizPos, currentQuizCount));

        ForegroundColorSpan colorSpan = new ForegroundColorSpan
                (AppContextUtil.getColor(R.color.ele_exp_color17));

        // Colors as many leading characters as the current number has digits, e.g. position 9
        // gives "10", so two characters; this highlights the number when the formatted text starts
        // with it.
        spannableString.setSpan(colorSpan, 0, String.valueOf(currentQuizPos).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAnswerCard.setText(spannableString);
    }
}

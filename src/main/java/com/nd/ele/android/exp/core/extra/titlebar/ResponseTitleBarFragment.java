/*
 * Shows the answering title bar with back, submit, mark, answer-card and timer controls. initView
 * wires only the back button. The submit, card and mark views are revealed and given listeners
 * only when an ON_SHOW_TITLE_BAR event arrives, which also reads the ProblemContext from
 * ExpCacheManager and applies the first response position. Later ON_CURRENT_POSITION_CHANGE events
 * refresh the position label and mark state, but only after that show event has run. Mark toggles
 * go through a presenter created in afterCreate, whose pending saves are cleared in onStop.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 答题标题栏
 */
public class ResponseTitleBarFragment extends BaseResponseTitleBarFragment implements ResponseTitleBarContract.View {
    public static final String TAG = "ResponseTitleBarFragment";
    public static final String RESPONSE_TITLE_BAR_CONFIG = "RESPONSE_TITLE_BAR_CONFIG";

    /**
     * Holds the config that newInstance stores under RESPONSE_TITLE_BAR_CONFIG. afterCreate and
     * showTitleBar both read it, so it must be present before either runs.
     */
    @Restore(RESPONSE_TITLE_BAR_CONFIG)
    private ResponseTitleBarConfig mTitleBarConfig;

    private TextView mTvBack;
    private TextView mTvSubmit;
    private TextView mTvMark;
    /**
     * Set to true only in showTitleBar. Until then onCurrentPositionChange ignores events, so the
     * label and mark updates never read mProblemContext while it is still null.
     */
    private boolean mIsShowTitleBar;
    private TextView mTvAnswerCard;
    /**
     * Zero-based index of the quiz on screen. It is passed to the answer-card dialog and to the
     * presenter on mark clicks.
     */
    private int mCurrentPosition;

    /**
     * Stays null until showTitleBar fetches it. The card dialog, the mark state and the position
     * label all rely on that assignment.
     */
    private ProblemContext mProblemContext;
    private ResponseTitleBarContract.Presenter mPresenter;

    public ResponseTitleBarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the config into the fragment's arguments as a Serializable, so the restored
     * mTitleBarConfig field can be filled from it.
     */
    public static ResponseTitleBarFragment newInstance(ResponseTitleBarConfig $responseTitleBarConfig) {
        return FragmentBuilder.create(new ResponseTitleBarFragment())
                .putSerializable(ResponseTitleBarFragment.RESPONSE_TITLE_BAR_CONFIG, $responseTitleBarConfig)
                .build();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_TITLE_BAR")
    private void showTitleBar(StartAnswerInfo $startAnswerInfo) {
        mIsShowTitleBar = true;
        // Every listener attached below and the position update at the end of this method read
        // this context, so it has to be fetched first.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);
        // The submit listener is debounced and only posts a manual-submit event; the submission
        // itself happens wherever that event is received.
        findView(R.id.rl_submit).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                ExpExtraEventProvider.postManualSubmit();
            }
        });
        // When the answer card is disabled, rl_card gets no listener from this code, but tv_card
        // is still shown and still receives the position text.
        if (mTitleBarConfig.isAnswerCardEnable()) {
            findView(R.id.rl_card).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    // The dialog gets the context and the position as they are at click time.
                    AnswerCardDialogFragment.showDialog(getChildFragmentManager(), mProblemContext, mCurrentPosition);
                }
            });
        }
        mTvMark.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                clickMarkBtn();
            }
        });
        // mIsShowTitleBar was set above, so this call passes its gate. For example, a first
        // response position of 0 shows quiz 1 and that quiz's mark state.
        onCurrentPositionChange($startAnswerInfo.getFirstResponsePosition());
    }

    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int $position) {
        if (mIsShowTitleBar) {
            mCurrentPosition = $position;
            updateTitleQuizPosition($position);
            updateQuizMark($position);
        }
    }

    private void updateQuizMark(int $position) {
        // A missing answer counts as unmarked, so the button is deselected for quizzes the user
        // has not touched.
        Answer answer = mProblemContext.getUserAnswer($position);
        boolean mark = (answer != null && answer.isMark());
        mTvMark.setSelected(mark);
    }

    @Override
    protected void afterCreate(Bundle $savedInstanceState) {
        super.afterCreate($savedInstanceState);
        // The presenter needs mTitleBarConfig for the session id, so the config must already be
        // restored when afterCreate runs.
        mPresenter = new ResponseTitleBarPresenter(this, mTitleBarConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    protected void clickMarkBtn() {
        // The new mark value is the inverse of the button's current selected state. The button is
        // updated before the presenter persists the change, so the UI reflects the click even if
        // the save fails.
        boolean mark = !mTvMark.isSelected();
        mTvMark.setSelected(mark);
        mPresenter.handleMarkClick(mProblemContext, mark, mCurrentPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_response_title;
    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        return null;
    }

    @Override
    protected TextView getTimerView() {
        return findView(R.id.tv_timer);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvBack = findView(R.id.tv_back);
        mTvSubmit = findView(R.id.tv_submit);
        mTvMark = findView(R.id.tv_mark);
        mTvAnswerCard = findView(R.id.tv_card);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }

                ExpExtraEventProvider.postExit();
            }
        });
    }

    @Override
    public void onStop() {
        // mPresenter is only created in afterCreate, so the null check covers onStop running
        // without it. Clearing cancels any mark saves still in flight.
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    protected void updateTitleQuizPosition(int $position) {
        // Converts the zero-based index to a one-based number. For example, $position 8 with count
        // 20 formats the string with 9 and 20.
        int position = $position + 1;
        int count = mProblemContext.getCurrentQuizCount();
        SpannableString spannableString = new SpannableString(
                getString(R.string.ele_exp_core_quiz_current_position, position, count));
        // Colors as many leading characters as position has digits: one for 9, two for 10. This
        // highlights the number only when the format string begins with it.
        spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color17)),
                0, String.valueOf(position).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAnswerCard.setText(spannableString);
    }
}

/*
 * Runs the normal answering screen with a timer, a submit button and per-question marking.
 * getProblemFragment picks a brush or a normal body fragment from the config's response type. A
 * ResponseContainerPresenter, started in afterCreate, receives mark toggles and conflict choices
 * and calls back into the timer and dialog methods. Marking and notes share one rule, set in
 * onCreate: if the config has a non-empty note component, mark and note both live in a popup menu
 * behind the "more" button. Otherwise the standalone mark button is used. The two submit paths,
 * the manual button or event and the time-out event, each open their own dialog.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBrushFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyNormalFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.ExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.ele.android.measure.problem.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.ele.android.measure.problem.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题界面
 */
public class ResponseContainerFragment extends BaseContainerFragment implements AdapterView.OnItemClickListener {

    private TextView mTvSubmit;
    private TextView mTvMark;
    private TextView mTvMore;
    private TextView mTvTimer;
    private EleHeaderMenuPopWindows mMenuSpinner;
    private RelativeLayout mRlTitle;
    /**
     * True exactly when getNoteBizCmp() is non-empty. It then selects the popup-menu mark state
     * (item 0) instead of mTvMark everywhere the mark is read or written.
     */
    private boolean mNoteEnabled = false;

    public ResponseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The menu is built before the presenter starts. It is only filled if initView has already
        // created mMenuSpinner, because initMenuSpinner skips filling when the field is null.
        initMenuSpinner();
        initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container;
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int index, MeasureProblemConfig measureProblemConfig) {
        BaseBodyFragment fragment;
        // BRUSH uses the brush body; every other response type falls back to the normal body.
        if (measureProblemConfig.getMeasureResponseType() == MeasureResponseType.BRUSH) {
            fragment = ResponseBodyBrushFragment.newInstance(mProblemContext, measureProblemConfig, index);
        } else {
            fragment = ResponseBodyNormalFragment.newInstance(mProblemContext, measureProblemConfig, index);
        }
        return fragment;
    }

    private void handleNoteClick() {
        // Does nothing unless the base-class presenter field holds a ResponseContainerPresenter.
        if (mPresenter instanceof ResponseContainerPresenter) {
            ((ResponseContainerPresenter) mPresenter).handleNoteClick(getActivity());
        }

    }

    private void initMenuSpinner() {
        List<EleHeaderMenuItem> data = new ArrayList<>();
        // 菜单项类型：0 标记，1 笔记
        data.add(new EleHeaderMenuItem(R.drawable.hyee_ic_mark_selector_gray, getString(R.string.hyee_mark), 0));
        // The note item is added under the same condition that sets mNoteEnabled. With no note
        // component the menu holds only the mark item, at position 0.
        if (!TextUtils.isEmpty(mMeasureProblemConfig.getNoteBizCmp())) {
            data.add(new EleHeaderMenuItem(R.drawable.hyee_ic_note, getString(R.string.hyee_note), 1));
        }
        if (mMenuSpinner != null) {
            mMenuSpinner.initCompPop(data, this, 0);
        }
    }

    private void initPresenter() {
        mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }

    private void isShowGuideDialog(int mCurrentPosition) {
        if (mProblemContext.getQuiz(mCurrentPosition) == null) {
            return;
        }
    }

    public static ResponseContainerFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new ResponseContainerFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    protected void handleMarkClick() {
        // The first check is a general fast-click guard; the view listeners also apply an id-based
        // check before calling here.
        if (!FastClickUtil.isFastDoubleClick()) {
            if (mNoteEnabled) {
                // In note mode the mark state is item 0 of the popup menu. For example, if it is
                // unselected, it becomes selected and the presenter gets handleMarkClick(true).
                boolean isSelect = mMenuSpinner.getSelectStatu(0);
                mMenuSpinner.setSelectStatu(0, !isSelect);
                mPresenter.handleMarkClick(!isSelect);
            } else {
                // Without notes the mark button's own selected state is flipped, and the presenter
                // gets the new value.
                boolean isSelect = mTvMark.isSelected();
                mTvMark.setSelected(!isSelect);
                mPresenter.handleMarkClick(!isSelect);
            }
            // The analytics event is sent only for exam modules, after the mark has been toggled.
            if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_flag");
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvSubmit = (TextView) findView(R.id.tv_submit);
        mTvMark = (TextView) findView(R.id.tv_mark);
        mTvMore = (TextView) findView(R.id.tv_more);
        mRlTitle = (RelativeLayout) findView(R.id.rl_title);
        // The popup is created here, so the null checks on mMenuSpinner elsewhere depend on
        // initView having run.
        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    showManualSubmitDialog();
                }
            }
        });
        mTvMark.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    handleMarkClick();
                }
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opening the menu dims the whole window to half opacity. The dismiss listener
                // below is what restores full opacity, so both must stay paired.
                if (mMenuSpinner != null && mRlTitle != null) {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getActivity().getWindow().setAttributes(lp);
                    mMenuSpinner.showPopupWindow(mRlTitle);
                }
            }
        });

        if (mMenuSpinner != null) {
            // Restores window opacity whenever the popup closes, whether by an item click or by
            // touching outside it.
            mMenuSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        }
    }

    /**
     * Also triggered by the SUBMIT_PAPER bus event, not only by the submit button.
     */
    @ReceiveEvents(name = "ele.measure.problem.SUBMIT_PAPER")
    private void showManualSubmitDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Manual submit is skipped while the time-out auto-submit dialog is showing, so the two
        // dialogs never overlap.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
            return;
        }
        ManualSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);
    }

    @Override
    protected void onBackPressed() {
        // The builder creates the exit dialog; the string argument is the tag it is shown under.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return ExitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
            }
        }, "ExitDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before showTitleBar and handleMarkClick read mNoteEnabled. It matches the
        // condition initMenuSpinner uses to add the note item.
        if (TextUtils.isEmpty(mMeasureProblemConfig.getNoteBizCmp())) {
            mNoteEnabled = false;
        } else {
            mNoteEnabled = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMenuSpinner != null) {
            mMenuSpinner.dismiss();
        }
        // The item's type field, not its position, decides the action: 1 runs the note handler and
        // 0 toggles the mark. Other types do nothing.
        List<EleHeaderMenuItem> lstData = mMenuSpinner.getDataList();
        if (lstData != null) {
            switch (lstData.get(position).getType()) {
                case 1:
                    handleNoteClick();
                    break;
                case 0:
                    // Menu clicks on the mark item go through the same id-based fast-click check
                    // as the mark button.
                    if (!FastClickUtil.isFastDoubleClick(view.getId())) {
                        handleMarkClick();
                    }
                    break;
            }
        }

    }

    @Override
    protected void onQuizPositionChange(int position) {
        super.onQuizPositionChange(position);
        // Each page change refreshes the mark indicator from that question's stored answer.
        updateQuizMark(position);
        isShowGuideDialog(position);
    }

    @Override
    public void setTimerValue(long seconds, String value) {
        // Unlike the barrier screen, the remaining seconds are ignored here, and the text colour
        // never changes.
        mTvTimer.setText(value);
    }

    @Override
    public void setTimerVisible(boolean visible) {
        mTvTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAnswerConflictDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        // The remote-answer text goes in the sure slot and the local-answer text
                        // in the cancel slot. The presenter gets only which side was pressed,
                        // through onHandleAnswerConflict.
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public boolean onBack() {
                                // Runs the default back handling, then returns true.
                                super.onBack();
                                return true;
                            }

                            @Override
                            public void onClick(boolean isLeft) {
                                mPresenter.onHandleAnswerConflict(isLeft);
                            }
                        });
                        dialog.setTitle(getActivity().getString(R.string.hyee_tip));
                        dialog.setContent(getActivity().getString(R.string.hyee_answer_conflict));
                        dialog.setSureStr(getActivity().getString(R.string.hyee_answer_remote));
                        dialog.setCancelStr(getActivity().getString(R.string.hyee_answer_local));
                        return dialog;
                    }
                }, "showAnswerConflictDialog");
    }

    @Override
    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    public void showAutoSubmitDialog() {
        // Skips the event when the fragment is detached, since getActivity() would then be null.
        if (!isAdded()) {
            return;
        }
        // Unlike the barrier screen, this does not check whether another submit dialog is already
        // visible.
        AutoSubmitDialogFragment.show(getActivity().getSupportFragmentManager(), mProblemContext, mMeasureProblemConfig);
    }

    @Override
    public void showTitleBar(int position) {
        super.showTitleBar(position);
        mTvSubmit.setVisibility(View.VISIBLE);
        // In note mode the "more" button replaces the mark button; otherwise only the mark button
        // is shown.
        if (mNoteEnabled) {
            mTvMore.setVisibility(View.VISIBLE);
            mTvMark.setVisibility(View.GONE);
        } else {
            mTvMore.setVisibility(View.GONE);
            mTvMark.setVisibility(View.VISIBLE);
        }
        // Syncs the mark indicator for the page being shown, the same way onQuizPositionChange
        // does.
        updateQuizMark(position);
        isShowGuideDialog(position);
    }

    private void updateQuizMark(int position) {
        Answer answer = mProblemContext.getUserAnswer(position);
        // A boxed Boolean, because the stored extension value may be absent. No answer, or a null
        // value, leaves the mark unselected. For example, a stored true selects the indicator.
        Boolean isMark = false;
        if (answer != null) {
            isMark = (Boolean) answer.getSerialExpand("USER_ANSWER_MARK");
        }
        if (mNoteEnabled) {
            // Writes the state to whichever indicator mNoteEnabled selects: menu item 0 or the
            // standalone mark button.
            mMenuSpinner.setSelectStatu(0, isMark == null ? false : isMark);
        } else {
            mTvMark.setSelected(isMark == null ? false : isMark);
        }
    }
}

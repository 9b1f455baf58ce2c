/*
 * Shows one wrong question in detail and acts as the view half of a presenter pair. afterCreate
 * finds the widgets, wires click listeners, then builds a WqDetailPresenter from the restored id,
 * component and total and starts it. The presenter loads the data and calls back the show methods
 * here to fill the question, counts, source, reasons, note and the two toggle buttons. Clicks on
 * the note, reason, mark-key and mastered controls are only forwarded to the presenter. Event bus
 * refreshes for reasons and notes also go to the presenter, and their sticky events are cleared
 * only when the presenter accepts them.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.data.manager.CodeTableManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiPreviewQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.wq.Source;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.selectreason.SelectReasonActivity;
import com.nd.ele.android.exp.wq.widget.FlowLayout;
import com.nd.ele.android.exp.wq.widget.TagAdapter;
import com.nd.ele.android.exp.wq.widget.TagFlowLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class WqDetailFragment extends BaseWqFragment implements WqDetailContract.View {
    public static final String WRONG_QUESTION_ID = "wrong_question_id";
    public static final String INDEX = "index";
    public static final String TOTAL = "total";
    public static final String COMPONENT = "component";
    @Restore(WRONG_QUESTION_ID)
    private String mWrongQuestionId;
    /**
     * Position of this question; used both as the slot in the ProblemContext and as the index
     * passed to getQuizView, so both must agree.
     */
    @Restore(INDEX)
    private int mIndex;
    /**
     * Not used for display here; it goes to the presenter and comes back as the total quiz count
     * in showQuestionAndAnswer.
     */
    @Restore(TOTAL)
    private int mTotal;
    /**
     * Passed with the question id to the gateway request that loads the content.
     */
    @Restore(COMPONENT)
    private String mComponent;

    private FrameLayout mFlQuestionContent;
    private RelativeLayout mRlWrongReasons;
    private TagFlowLayout mTflWrongReason;
    private RelativeLayout mRlNote;
    private TextView mTvNote;
    private TextView mTvSource;
    private TextView mTvWrongCount;
    private TextView mTvIsMarkKey;
    private TextView mTvIsMastered;

    private LoadingAndTipView mLoadingAndTipView;
    private WqDetailContract.Presenter mPresenter;
    /**
     * True until the first onReadyResume, which is skipped because presenter.start in afterCreate
     * already loads and draws everything.
     */
    private boolean isFirst = true;

    public WqDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before initEvents and before the presenter starts, since both listeners and
     * presenter callbacks dereference these fields.
     */
    private void initViews() {
        mFlQuestionContent = findView(R.id.fl_question_content);
        mRlWrongReasons = findView(R.id.rl_wrong_reason);
        mTflWrongReason = findView(R.id.tfl_wrong_reason);
        mRlNote = findView(R.id.rl_note);

        mTvNote = findView(R.id.tv_note);
        mTvSource = findView(R.id.tv_source);
        mTvWrongCount = findView(R.id.tv_wrong_count);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mTvIsMastered = findView(R.id.tv_is_mastered);
        mTvIsMarkKey = findView(R.id.tv_is_mark_key);
    }

    /**
     * Each listener only delegates to mPresenter, which is assigned after this in afterCreate;
     * that is fine because clicks can only arrive once creation has finished.
     */
    private void initEvents() {
        mRlNote.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleNoteClick();
            }
        });

        mRlWrongReasons.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleWrongReasonClick();
            }
        });

        mTvIsMarkKey.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleMarkKeyClick();
            }
        });

        mTvIsMastered.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleMarkMasteredClick();
            }
        });
    }

    /**
     * The order matters: views first, then listeners, then the presenter, whose start immediately
     * calls setLoadingIndicator on mLoadingAndTipView.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();

        mPresenter = new WqDetailPresenter(getDataLayer(), this, mWrongQuestionId, mComponent, mTotal);
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_wq_detail;
    }

    /**
     * Later resumes, such as returning from the reason selection screen, redraw the reason tags
     * from the presenter's current list without reloading from the network.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (isFirst) {
            isFirst = false;
            return;
        }
        mPresenter.refreshWrongReasonsView();
    }

    /**
     * Handles a sticky event. The presenter returns true only when the content belongs to this
     * question, so an event meant for another question is left on the bus and is not cleared here.
     */
    @ReceiveEvents(name = "ele_exp_wq_event_refresh_wrong_reasons")
    private void refreshWrongReasons(WrongQuestionContent wrongQuestionContent) {
        if (mPresenter.refreshWrongReasons(wrongQuestionContent)) {
            EventBus.clearStickyEvents("ele_exp_wq_event_refresh_wrong_reasons");
        }
    }

    /**
     * Same pattern as the reason refresh: the sticky note event is cleared only when the presenter
     * matched its wrong question id.
     */
    @ReceiveEvents(name = "ele_exp_wq_event_refresh_note")
    private void refreshNote(NoteReturn noteReturn) {
        if (mPresenter.refreshNote(noteReturn)) {
            EventBus.clearStickyEvents("ele_exp_wq_event_refresh_note");
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    /**
     * The button shows the action a click would perform. A question that is already marked gets
     * the unmark text on a gray background; an unmarked one gets the mark text on blue.
     */
    @Override
    public void showIsMarkKey(boolean isMarkKey) {
        if (isMarkKey) {
            mTvIsMarkKey.setText(getString(R.string.ele_exp_wq_mark_not_key));
            mTvIsMarkKey.setBackgroundDrawable(getResources().getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_gray));
        } else {
            mTvIsMarkKey.setText(getString(R.string.ele_exp_wq_mark_key));
            mTvIsMarkKey.setBackgroundDrawable(getResources().getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_blue));
        }
    }

    /**
     * Same inverted scheme as the mark-key button: a mastered question offers the "not mastered"
     * action in gray, otherwise "mastered" in blue.
     */
    @Override
    public void showIsMastered(boolean isMastered) {
        if (isMastered) {
            mTvIsMastered.setText(getString(R.string.ele_exp_wq_mark_not_master));
            mTvIsMastered.setBackgroundDrawable(getResources().getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_gray));
        } else {
            mTvIsMastered.setText(getString(R.string.ele_exp_wq_mark_mastered));
            mTvIsMastered.setBackgroundDrawable(getResources().getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_blue));
        }
    }

    /**
     * A null note is ignored. To clear the text, the presenter passes an empty string.
     */
    @Override
    public void showNote(String noteContent) {
        if (mTvNote != null && noteContent != null) {
            mTvNote.setText(noteContent);
        }
    }

    /**
     * Builds a single-question ProblemContext and renders it with the QTI preview adapter. The
     * JSON is parsed into a QtiQuestion. Each of its items becomes a sub-quiz unless its type
     * resolves to a group type; the item count is passed along for that resolution. For example,
     * three items of which none are group types give three sub-quizzes.
     */
    @Override
    public void showQuestionAndAnswer(String jsonData, List<UserAnswerInfo.Sub> rightAnswers, int total) {
        ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(total);
        problemContext.setProblemType(17);

        QtiQuestion qtiQuestion;
        Quiz quiz = new Quiz();
        quiz.setContent(jsonData);
        qtiQuestion = ExpResourceManager.transferQtiQuestion(quiz);
        // A null item list leaves the quiz with no sub-quizzes, but it is still stored and
        // rendered.
        List<QtiQuestion.Item> questionItemList = qtiQuestion.getItems();

        if (questionItemList != null) {
            for (QtiQuestion.Item item : questionItemList) {
                QuizType sureQuizType = CodeTableManager.transferQtiQuizType(item.getType(), questionItemList.size());
                if (!(sureQuizType instanceof QtiGroupQuizType)) {
                    quiz.addSubQuiz(new Quiz(sureQuizType));
                }
            }
        }

        // The quiz is stored at mIndex rather than 0, because getQuizView below reads the same
        // index.
        problemContext.updateQuizByIndex(mIndex, quiz);
        View questionContentView = new QtiPreviewQuizPlayerAdapterFactory().buildAdapter(QuizPlayerType.QTI,
                getContext(),
                problemContext,
                new ExpCoreConfig.Builder()
                        .setHidePositionIndicator(true)
                        .build())
                .getQuizView(mIndex);
        // addView appends to the frame, so the question view sits alongside whatever the frame
        // already holds.
        mFlQuestionContent.addView(questionContentView);
    }

    /**
     * Opens the reason picker with the current tags. Its result comes back through the
     * refresh-wrong-reasons event, not through a return value.
     */
    @Override
    public void showSelectWrongReason(String wrongQuestionId, ArrayList<UserTag> selectedUserTag) {
        SelectReasonActivity.launch(getContext(), wrongQuestionId, selectedUserTag);
    }

    /**
     * A null source shows the unknown-source text. Otherwise the text is "[" plus the component
     * name plus "]" followed by the label. A course component gives "[" + course text + "]" +
     * label. An unrecognised component leaves empty brackets, "[]" + label.
     */
    @Override
    public void showSource(Source source) {
        if (source == null) {
            mTvSource.setText((R.string.ele_exp_wq_unknow_source));
        } else {
            StringBuffer sourceStr = new StringBuffer("[");
            if (Component.COURSE.getName().equals(source.getComponent())) {
                sourceStr.append(getString(R.string.ele_exp_wq_component_course));
            } else if (Component.HOMEWORK.getName().equals(source.getComponent())) {
                sourceStr.append(getString(R.string.ele_exp_wq_component_homework));
            }
            sourceStr.append("]");
            // The prefix is captured before the label is appended, so its length marks where the
            // bracketed part ends and the label colour begins.
            String prefix = sourceStr.toString();
            sourceStr.append(source.getLabel());
            SpannableString ss = new SpannableString(sourceStr.toString());
            // The label, from the end of the prefix to the end, gets color1, and the bracketed
            // prefix from 0 gets color3. The spans do not overlap.
            ss.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color1)),
                    prefix.length(), sourceStr.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color3)),
                    0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSource.setText(ss);
        }
    }

    @Override
    public void showToastMessage(int messageId) {
        showMessage(messageId);
    }

    @Override
    public void showToastMessage(String message) {
        this.showMessage(message);
    }

    /**
     * Splits the text into three coloured runs: the prefix formatted with the total answer count,
     * the wrong count, and the unit text. For example, all=5 and wrong=2 give the formatted
     * prefix, then "2", then the unit. The prefix and the unit use color2, and only "2" uses
     * color13.
     */
    @Override
    public void showWrongCount(int all, int wrong) {
        String prefix = getString(R.string.ele_exp_wq_wrong_count_prefix, all);

        StringBuffer stringBuffer = new StringBuffer(prefix);
        stringBuffer.append(wrong);
        // The snapshot taken after appending the wrong count marks the end of the highlighted run,
        // before the unit is added.
        String prefixAndCount = stringBuffer.toString();
        stringBuffer.append(getString(R.string.ele_exp_wq_wrong_count_unit));
        String wholeString = stringBuffer.toString();
        SpannableString ss = new SpannableString(wholeString);
        ss.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color2)),
                0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color13)),
                prefix.length(), prefixAndCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color2)),
                prefixAndCount.length(), wholeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvWrongCount.setText(ss);
    }

    @Override
    public void showWrongReason(List<String> wrongReasons) {
        // A null list leaves the flow layout as it is; an empty list hides it.
        if (wrongReasons != null && wrongReasons.isEmpty()) {
            mTflWrongReason.setVisibility(View.GONE);
        } else if (wrongReasons != null) {
            mTflWrongReason.setVisibility(View.VISIBLE);
            // A fresh adapter is set on every call, replacing the previously shown tags entirely.
            TagAdapter tagAdapter = new TagAdapter<String>(wrongReasons) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public View getView(FlowLayout parent, int position, String wrongReason) {
                    TextView tv = (TextView) LayoutInflater.from(WqDetailFragment.this.getContext())
                            .inflate(R.layout.ele_exp_wq_tag, parent, false);
                    tv.setText(wrongReason);
                    return tv;
                }
            };
            mTflWrongReason.setAdapter(tagAdapter);
        }
    }

    /**
     * The tip view's click handler calls start again, which shows the loading indicator and
     * repeats the whole load.
     */
    @Override
    public void showErrorIndicator(String errorMessage) {
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_wq_ic_empty, errorMessage, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

}

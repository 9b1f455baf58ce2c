/*
 * Shows the pie chart of wrong-answer reasons and is the view half of the contract with
 * ReasonAnalysisPresenter. Its arguments carry the same tag filters as the launching activity. On
 * creation it binds the header, chart, hint texts, empty view and loading view, then turns the
 * filters into a WrongQuestionStatParam for the current user and starts the presenter. The
 * presenter calls back into the View methods here to switch the loading, empty and error states
 * and to fill the chart and hint, and the error tip's click runs the load again.
 */
package com.nd.ele.android.exp.wq.reason;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.player.widget.EmptyView;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.widget.PieChartView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

public class ReasonAnalysisFragment extends BaseWqFragment implements ReasonAnalysisContract.View {

    private static final String ID_PARAM = "idParam";
    private static final String QUESTION_TYPE_TAGS = "questionTypeTags";
    private static final String WRONG_REASON_TAGS = "wrongReasonTags";
    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARK_KEY = "isMarkKey";
    private static final String CHAPTER_TAG_PARAM = "chapter_tag_param";
    private static final String TITLE = "title";

    /**
     * Used only to tag log lines for question-type values that cannot be parsed.
     */
    private static final String TAG = ReasonAnalysisFragment.class.getName();

    @Restore(ID_PARAM)
    private ArrayList<TagParam> mIdParam;
    @Restore(QUESTION_TYPE_TAGS)
    private ArrayList<TagParam> mQuestionTypeParam;
    @Restore(WRONG_REASON_TAGS)
    private ArrayList<TagParam> mWrongReasonParam;
    @Restore(IS_MASTERED)
    private TagParam mMasterParam;
    @Restore(IS_MARK_KEY)
    private TagParam mMarkKeyParam;
    @Restore(CHAPTER_TAG_PARAM)
    private TagParam mChapterParam;
    @Restore(TITLE)
    private String mTitle;

    /**
     * Created in initPresenter; the error-tip click listener reuses it to retry.
     */
    private ReasonAnalysisPresenter mPresenter;

    private PieChartView mPieChartView;
    private TextView mTvHint1;
    private TextView mTvWrongReasonMost;
    private EmptyView mEmptyView;
    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Uses the same keys as ReasonAnalysisActivity.launch, so the fields annotated with them here
     * match the activity's.
     */
    public static ReasonAnalysisFragment newInstance(ArrayList<TagParam> idParam,
                                                       ArrayList<TagParam> questionTypeParam,
                                                       ArrayList<TagParam> wrongReasonParam,
                                                       TagParam masterParam,
                                                       TagParam markKeyParam,
                                                       TagParam chapterParam,
                                                       String title) {
        ReasonAnalysisFragment fragment = new ReasonAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ID_PARAM, idParam);
        bundle.putParcelableArrayList(QUESTION_TYPE_TAGS, questionTypeParam);
        bundle.putParcelableArrayList(WRONG_REASON_TAGS, wrongReasonParam);
        bundle.putSerializable(IS_MASTERED, masterParam);
        bundle.putSerializable(IS_MARK_KEY, markKeyParam);
        bundle.putSerializable(CHAPTER_TAG_PARAM, chapterParam);
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound before the presenter starts because start immediately calls
        // setLoadingIndicator, which needs mViewLoadingAndTip to be set.
        super.afterCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    /**
     * 根据TagParam列表获取questionType List
     */
    private List<Integer> getQuestionTypes(List<TagParam> tagParamList) {
        // Returns null rather than an empty list for a missing or empty input, so the stat param
        // gets null question types in both cases.
        List<Integer> questionTypes = null;
        if (tagParamList == null || tagParamList.isEmpty()) {
            return questionTypes;
        } else {
            questionTypes = new ArrayList<>(tagParamList.size());
        }

        // Entries whose value is not an integer are logged and dropped: values "1", "x", "3" give
        // [1, 3].
        for (TagParam tagParam : tagParamList) {
            try {
                questionTypes.add(Integer.valueOf(tagParam.getValue()));
            } catch (NumberFormatException e) {
                ExpLog.e(TAG, e.toString());
            }
        }
        return questionTypes;
    }

    /**
     * 创建WrongQuestionStatParam
     */
    private WrongQuestionStatParam createWrongQuestionStatParam() {
        long userId = UCManager.getInstance().getCurrentUserId();
        // Each flag stays null when its tag is absent. Boolean.valueOf(String) yields true only
        // for "true" in any letter case, so any other value, such as "1", gives false.
        Boolean isMastered = null;
        if (null != mMasterParam) {
            isMastered = Boolean.valueOf(mMasterParam.getValue());
        }

        Boolean isMarkedKey = null;
        if (null != mMarkKeyParam) {
            isMarkedKey = Boolean.valueOf(mMarkKeyParam.getValue());
        }

        // The id tags and the chapter tag are merged into one list that is never null, only
        // possibly empty.
        List<TagParam> tagParamList = new ArrayList<>();
        if (null != mIdParam) {
            tagParamList.addAll(mIdParam);
        }

        if (null != mChapterParam) {
            tagParamList.add(mChapterParam);
        }

        // Question-type tags are converted to integers, while wrong-reason tags pass through as
        // TagParam objects.
        return new WrongQuestionStatParam(userId,
                isMastered,
                isMarkedKey,
                getQuestionTypes(mQuestionTypeParam),
                mWrongReasonParam,
                tagParamList);
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        mPresenter = new ReasonAnalysisPresenter(getDataLayer(), createWrongQuestionStatParam(), this);
        mPresenter.start();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        ExpComSimpleHeader expComSimpleHeader = (ExpComSimpleHeader) findView(R.id.esh_header);
        expComSimpleHeader.setCenterText(getString(R.string.ele_exp_wq_title_reason));
        expComSimpleHeader.bindBackAction(getActivity());

        mPieChartView = (PieChartView) findView(R.id.pcv_reason);
        // The chart's centre title shows the title argument passed at launch.
        mPieChartView.setCenterTitle(mTitle);
        mTvHint1 = (TextView) findView(R.id.tv_hint1);
        mTvWrongReasonMost = (TextView) findView(R.id.tv_wrong_reason_most);
        mEmptyView = (EmptyView) findView(R.id.ev_list_empty);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_reason;
    }

    @Override
    public boolean isAddedFragment() {
        // Lets the presenter check whether the fragment is still attached.
        return isAdded();
    }

    @Override
    public void setEmptyViewVisible(boolean visibility) {
        mEmptyView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingIndicator(boolean isLoadingIndicatorEnable) {
        if (isLoadingIndicatorEnable) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String message) {
        // The retry listener calls start, which shows the loading view again and subscribes a
        // fresh request.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.start();
                    }
                });
    }

    @Override
    public void showHint(String percent, String reasons) {
        // The percent string is placed into the hint's format string. A null reasons value is
        // shown as empty text.
        mTvHint1.setText(getString(R.string.ele_exp_wq_reason_hint1, percent));
        mTvWrongReasonMost.setText(reasons == null ? "" : reasons);
    }

    @Override
    public void showReasonPieChart(List<PieData> pieData) {
        mPieChartView.setPieDataList(pieData);
    }

}

/*
 * Shows a paged list of wrong questions for either a homework subject, with an optional textbook
 * choice, or a course, and hands loading and user actions to a presenter. Arguments restored from
 * the bundle decide the starting tag parameters. afterCreate builds the views, wires the
 * listeners, then creates the presenter with the current filter state and starts it. The presenter
 * calls back through the View contract to fill or extend the list, switch the loading, empty and
 * refresh indicators, and open the detail, redo, similar and analysis screens. The filter and
 * catalogue dialogs answer through event bus events, which update the filter fields, pass them to
 * the presenter and reload the first page.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.player.widget.EmptyView;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.catalogue.WqCatalogueDialog;
import com.nd.ele.android.exp.wq.detail.WqDetailActivity;
import com.nd.ele.android.exp.wq.filter.WqFilterDialog;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.ele.android.exp.wq.widget.TeachingMaterialPopWindow;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

public class WqListFragment extends BaseWqFragment implements WqListContract.View {

    private static final String TITLE_NAME = "title_name";
    private static final String SUBJECT_TAG_STAT = "subject_tag_stat";
    private static final String TAG_STAT = "tag_stat";

    /**
     * Title shown in the header center; a null title is shown as an empty string.
     */
    @Restore(TITLE_NAME)
    private String mTitleName;
    /**
     * A non-null subject puts the list in homework mode and takes precedence over mCourseTagStat
     * in afterCreate, getComponent and the filter dialog.
     */
    @Restore(SUBJECT_TAG_STAT)
    private SubjectTagStat mSubjectTagStat;
    @Restore(TAG_STAT)
    private TagStat mCourseTagStat;

    /**
     * Chapter filter, null until a catalogue event sets it; the presenter is created with null and
     * later receives the value through setChapterParam.
     */
    private TagParam mChapterParam;
    /**
     * Boxed Booleans, so null is possible: mIsMastered starts false while mIsMarkKey starts null,
     * and both are replaced wholesale by the filter conditions event.
     */
    private Boolean mIsMastered = false;
    private Boolean mIsMarkKey;
    /**
     * These list references are handed to the presenter and to the filter dialog; the filter event
     * swaps in new lists, so the presenter gets them again through setConditions rather than by
     * sharing the old ones.
     */
    private ArrayList<TagStat> mSelectedQuestionTypeTags = new ArrayList<>();
    private ArrayList<TagStat> mSelectedWrongReasonTags = new ArrayList<>();
    private ArrayList<SortParam> mSelectedSortParam = new ArrayList<>();

    /**
     * The intermediary holds the question items, the header/footer adapter wraps it, and the
     * load-more util drives the footer state on the recycler view.
     */
    private WrongQuestionsIntermediary mWrongQuestionsIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;

    //Header widgets
    private TextView mTvHeaderLeft;
    private TextView mTvHeaderFilter;
    private TextView mTvHeaderCenter;
    private TextView mTvHeaderChart;

    //Empty View
    private EmptyView mEmptyView;

    private SwipeRefreshLayoutPlus mSwipeRefreshLayoutPlus;
    private LoadingAndTipView mViewLoadingAndTip;
    private RecyclerView mRvQuestions;
    private ProgressDialog mProgressDialog;

    //TextBook
    private TeachingMaterialPopWindow mTeachingMaterialPopWindow;
    private RelativeLayout mRlMaterial;
    private TextView mTvMaterialName;
    private ImageView mIvArrowDown;
    private View mVShade;

    //Bottom
    private FrameLayout mFlCatalogue;
    private FrameLayout mFlRedo;
    private FrameLayout mFlSimilar;

    private WqListContract.Presenter mPresenter;

    public WqListFragment() {
        // Default sort: newest first
        mSelectedSortParam.add(new SortParam("create_time", "desc"));
    }

    /**
     * Order matters: the views must be found before initEvents attaches listeners to them, and the
     * presenter is created last so it receives the tag params and filter fields as they stand
     * after restoring.
     */
    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        initViews();
        initEvents();

        mProgressDialog = ProgressDialog.newInstance(getString(R.string.ele_exp_wq_creating_question));

        // Example: a subject with two textbooks gives [subject, first textbook]; a course gives
        // [course]; with neither argument the list stays empty.
        ArrayList<TagParam> tagParams = new ArrayList<>();
        if (mSubjectTagStat != null) {// Homework questions: subject tag plus textbook tag
            TagParam subjectParam = new TagParam();
            subjectParam.setType(mSubjectTagStat.getTagType());
            subjectParam.setValue(mSubjectTagStat.getTagValue());
            tagParams.add(subjectParam);

            List<TagStat> materialTags = mSubjectTagStat.getMaterialTags();
            if (materialTags != null && !materialTags.isEmpty()) {
                TagStat materialTag = materialTags.get(0);// Default is first textbook
                TagParam materialParam = new TagParam();
                materialParam.setType(materialTag.getTagType());
                materialParam.setValue(materialTag.getTagValue());
                tagParams.add(materialParam);
            }
        } else if (mCourseTagStat != null) {// Course tag params
            TagParam courseParam = new TagParam();
            courseParam.setType(mCourseTagStat.getTagType());
            courseParam.setValue(mCourseTagStat.getTagValue());
            tagParams.add(courseParam);
        }

        // The full textbook list is passed separately so the presenter can map a selected index
        // from the pop window back to a textbook tag.
        List<TagStat> materialTags = null;
        if (mSubjectTagStat != null) {
            materialTags = mSubjectTagStat.getMaterialTags();
        }

        // start triggers the first load, which reports back through setLoadingIndicator and
        // showLatestWqList or showErrorIndicator.
        mPresenter = new WqListPresenter(getDataLayer(), this, mTitleName, tagParams,
                mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags, mSelectedWrongReasonTags,
                mSelectedSortParam, mChapterParam, materialTags);
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_wq_list;
    }

    private void initViews() {
        initHeaderViews();
        initContentViews();
        initMaterialViews();
        initBottomBarViews();
    }

    private void initHeaderViews() {
        mTvHeaderLeft = findView(R.id.tv_header_left);
        mTvHeaderCenter = findView(R.id.tv_header_card);
        // A null title would otherwise show as nothing useful, so it is shown as an empty string.
        mTvHeaderCenter.setText(mTitleName == null ? "" : mTitleName);
        mTvHeaderChart = findView(R.id.tv_header_chart);
        mTvHeaderFilter = findView(R.id.tv_header_filter);
    }

    /**
     * The layout manager is shared by the recycler view and the header/footer adapter, and the
     * load-more util is given both the view and the adapter so it can watch scrolling and set the
     * footer state.
     */
    private void initContentViews() {
        mEmptyView = findView(R.id.ev_list_empty);
        mSwipeRefreshLayoutPlus = findView(R.id.swipe_refresh_layout);
        mSwipeRefreshLayoutPlus.setColorSchemeResources(R.color.ele_exp_color14,
                R.color.ele_exp_color17);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mRvQuestions = findView(R.id.rv_questions);

        mWrongQuestionsIntermediary = new WrongQuestionsIntermediary(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager,
                mWrongQuestionsIntermediary);

        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRvQuestions,
                mRecyclerViewHeaderFooterAdapter);
        mRvQuestions.setLayoutManager(layoutManager);
        mRvQuestions.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    /**
     * The textbook bar shows only for a subject that has at least one textbook. With exactly one
     * it is shown but disabled and has no arrow. With two or more it becomes clickable and gets a
     * pop window. mTvMaterialName is assigned only on the visible path.
     */
    private void initMaterialViews() {
        mRlMaterial = findView(R.id.rl_teaching_material);
        mVShade = findView(R.id.v_shade);

        if (mSubjectTagStat == null) {// No subject, no textbook choice
            mRlMaterial.setVisibility(View.GONE);
            return;
        }

        List<TagStat> materialTags = mSubjectTagStat.getMaterialTags();
        if (materialTags == null || materialTags.isEmpty()) {
            mRlMaterial.setVisibility(View.GONE);
            return;
        }

        mTvMaterialName = findView(R.id.tv_teaching_material);
        refreshCurrentMaterial(0);// Default is first textbook
        mRlMaterial.setVisibility(View.VISIBLE);
        mIvArrowDown = findView(R.id.iv_arrow_down);

        if (materialTags.size() != 1) {
            mRlMaterial.setEnabled(true);
            mIvArrowDown.setVisibility(View.VISIBLE);
            mTeachingMaterialPopWindow = new TeachingMaterialPopWindow();
            // Each option view carries its textbook index as its tag, which is cast back to int
            // and forwarded to the presenter.
            mTeachingMaterialPopWindow.init(materialTags, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.selectMaterial((int) v.getTag());
                }
            });

            // The shade is made visible in showMaterialChoiceDialog and hidden here, so it lasts
            // exactly as long as the pop window is open.
            mTeachingMaterialPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mVShade.setVisibility(View.GONE);
                }
            });

            // The click goes through the presenter, which decides the current index and calls back
            // showMaterialChoiceDialog.
            mRlMaterial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.handleMaterialBtnClick();
                }
            });

        } else {
            mRlMaterial.setEnabled(false);
            mIvArrowDown.setVisibility(View.GONE);
        }
    }

    private void initBottomBarViews() {
        mFlCatalogue = findView(R.id.fl_catalogue);
        mFlSimilar = findView(R.id.fl_similar);
        mFlRedo = findView(R.id.fl_redo);
    }

    private void initEvents() {
        mTvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity().onBackPressed();
            }
        });

        mTvHeaderChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onReasonAnalysisBtnClick();
            }
        });

        mTvHeaderFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog is built from the fragment's current filter fields, so it reopens
                // with the last applied conditions. Its component is homework when a subject is
                // set and course otherwise.
                ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        String component = mSubjectTagStat != null ? Component.HOMEWORK.getName() : Component.COURSE.getName();
                        return WqFilterDialog.newInstance(mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags, mSelectedWrongReasonTags, mSelectedSortParam, component);
                    }
                }, WqFilterDialog.TAG);
            }
        });

        mFlCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mPresenter.onCatalogueBtnClick();
            }
        });

        // Pull-to-refresh reloads the first page with the current conditions.
        mSwipeRefreshLayoutPlus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadLeastWqList();
            }
        });

        // The load-more util calls this when the list nears its end; the presenter then reports
        // the footer state through setRecyclerViewBottomState.
        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });

        mFlSimilar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSimilarBtnClick();
            }
        });

        mFlRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onWrongRedoBtnClick();
            }
        });

        // The item view's tag is its position in the list, and the list passed along is a copy
        // from getWrongQuestions.
        mWrongQuestionsIntermediary.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onListItemClick(getWrongQuestions(), (int) v.getTag());
            }
        });
    }

    /**
     * Pending presenter work is dropped when the fragment stops; the presenter itself is kept, and
     * the error view's retry calls start again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Counts only question items from the intermediary, not the adapter's header or footer.
     */
    @Override
    public int getItemCount() {
        return mWrongQuestionsIntermediary.getItemCount();
    }

    @Override
    public void setRecyclerViewBottomState(int state) {
        mRecyclerViewLoadMoreUtil.setBottomState(state);
    }

    @Override
    public void showCatalogueDialog(final TagParam tagParam, final TagParam selectedParam) {
        ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ExamPlayerViewUtil
                .IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                return WqCatalogueDialog.newInstance(tagParam, selectedParam);
            }
        }, WqCatalogueDialog.TAG);

    }

    @Override
    public void showErrorIndicator(String msg) {
        // The tip view's retry runs the presenter's full start again instead of just a refresh.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showLatestWqList(List<WrongQuestion> wrongQuestions) {
        // Replaces the items rather than appending, then notifies the wrapping adapter so header
        // and footer positions stay consistent.
        mWrongQuestionsIntermediary.setItems(wrongQuestions);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        mRvQuestions.scrollToPosition(mRvQuestions.getTop());
    }

    @Override
    public void showMoreWrongQuestions(List<WrongQuestion> wrongQuestions) {
        // Appends a further page to the items already shown.
        mWrongQuestionsIntermediary.addItems(wrongQuestions);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressDialog(boolean isShow) {
        // The same ProgressDialog instance from afterCreate is shown each time, under
        // ProgressDialog.TAG, through the safe show helper.
        if (isShow) {
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ExamPlayerViewUtil
                    .IDialogBuilder<DialogFragment>() {

                @Override
                public DialogFragment build() {
                    return mProgressDialog;
                }
            }, ProgressDialog.TAG);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public ArrayList<WrongQuestion> getWrongQuestions() {
        // Returns a new ArrayList so callers can pass it to other screens without sharing the
        // adapter's list; when the intermediary returns null the result is empty, not null.
        List<WrongQuestion> wrongQuestions = mWrongQuestionsIntermediary.getWrongQuestions();
        ArrayList<WrongQuestion> list = new ArrayList<>();
        if (wrongQuestions != null) {
            list.addAll(wrongQuestions);
        }
        return list;
    }

    @Override
    public void jumpToSimilarDo(UserExamSession session) {
        // A null session means no exam was created, so nothing is launched.
        if (session == null) {
            return;
        }

        // Response type 1: similar questions
        WqResponseContainerActivity.launch(getContext(), new WqResponseContainerConfig.Builder()
                .setSessionId(session.getUserExamSessionId())
                .setResponseType(WqResultConfig.SIMILAR)
                .build());
    }

    @Override
    public void jumpToWrongRedo(UserExamSession session) {
        // Same null guard as jumpToSimilarDo; only the response type differs.
        if (session == null) {
            return;
        }

        // Response type 0: redo wrong questions
        WqResponseContainerActivity.launch(getContext(), new WqResponseContainerConfig.Builder()
                .setSessionId(session.getUserExamSessionId())
                .setResponseType(WqResultConfig.WRONG_REDO)
                .build());
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setEmptyViewVisible(final boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayoutPlus.setRefreshing(refreshing);
    }

    /**
     * Either tag may be null; the subject tag, when present, decides homework mode over the course
     * tag.
     */
    public static WqListFragment newInstance(String name, SubjectTagStat subjectTagStat, TagStat courseTagStat) {
        return FragmentBuilder.create(new WqListFragment())
                .putString(TITLE_NAME, name)
                .putSerializable(SUBJECT_TAG_STAT, subjectTagStat)
                .putSerializable(TAG_STAT, courseTagStat)
                .build();
    }

    /**
     * The subject tag wins over the course tag; with neither set the component is an empty string.
     */
    private String getComponent() {
        if (mSubjectTagStat != null) {
            return Component.HOMEWORK.getName();
        } else if (mCourseTagStat != null) {
            return Component.COURSE.getName();
        }
        return "";
    }

    /**
     * Expects a non-null subject with a textbook at this index; an empty textbook name is shown as
     * an empty string.
     */
    @Override
    public void refreshCurrentMaterial(int index) {
        List<TagStat> materialTags = mSubjectTagStat.getMaterialTags();
        String name = materialTags.get(index).getTagName();
        mTvMaterialName.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    @Override
    public void showMaterialChoiceDialog(int currentIndex) {
        if (mTeachingMaterialPopWindow != null) {
            mVShade.setVisibility(View.VISIBLE);
            mTeachingMaterialPopWindow.setCurrentIndex(currentIndex);
            mTeachingMaterialPopWindow.showAsDropDown(mRlMaterial);
        }
    }

    @Override
    public void showWrongQuestionDetail(ArrayList<WrongQuestion> wrongQuestions, int currentPosition, int filterMode) {
        // The component comes from getComponent, so it is empty when neither tag was given.
        WqDetailActivity.launch(getContext(), wrongQuestions, currentPosition, getComponent(), filterMode);
    }

    @Override
    public void showReasonAnalysisActivity(ArrayList<TagParam> questionTypeTags, ArrayList<TagParam> wrongReasonTags, ArrayList<TagParam> knowledgeTags, TagParam subjectTagStat, TagParam courseTagStat, TagParam chapterTagStat, String component) {
        ReasonAnalysisActivity.launch(getContext(), questionTypeTags, wrongReasonTags, knowledgeTags,
                subjectTagStat, courseTagStat, chapterTagStat, component);
    }

    @Override
    public void showToastMessage(int stringResId) {
        showMessage(stringResId);
    }

    @Override
    public void showToastMessage(String message) {
        showMessage(message);
    }

    /**
     * Clears the sticky event first so it is not delivered again on a later registration, then
     * stops the presenter's pending work.
     */
    @SuppressWarnings("unused")
    @ReceiveEvents(name = "ele_exp_wq_event_dismiss_progress_dialog")
    private void onProgressDialogDismiss() {
        EventBus.clearStickyEvents("ele_exp_wq_event_dismiss_progress_dialog");

        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

    }

    /**
     * Stores the new conditions in the fields so the next filter dialog opens with them, pushes
     * them to the presenter, then shows the refresh spinner and reloads the first page.
     */
    @SuppressWarnings("unused")
    @ReceiveEvents(name = "ele_exp_wq_event_refresh_filter_condition")
    private void onRefreshFilterConditions(FilterConditions conditions) {
        mIsMastered = conditions.getMastered();
        mIsMarkKey = conditions.getMarkKey();
        mSelectedQuestionTypeTags = conditions.getSelectedQuestionTypeTags();
        mSelectedWrongReasonTags = conditions.getSelectedWrongReasonTags();
        mSelectedSortParam = conditions.getSelectedSortParam();

        mPresenter.setConditions(mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags,
                mSelectedWrongReasonTags, mSelectedSortParam);

        setRefreshing(true);
        mPresenter.loadLeastWqList();
    }

    /**
     * Stores the chapter chosen in the catalogue dialog, hands it to the presenter, and reloads
     * the first page with the refresh spinner showing.
     */
    @SuppressWarnings("unused")
    @ReceiveEvents(name = "ele_exp_wq_event_refresh_filter_catalogue")
    private void onRefreshFilterCatalogue(TagParam chapterTag) {
        mChapterParam = chapterTag;
        mPresenter.setChapterParam(mChapterParam);

        setRefreshing(true);
        mPresenter.loadLeastWqList();
    }
}

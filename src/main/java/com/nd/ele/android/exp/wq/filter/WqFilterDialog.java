/*
 * A dialog that shows the wrong-question filter as a three-column grid of tags and hands every
 * user action to a WqFilterPresenter. The arguments set by newInstance come back into the @Restore
 * fields under the same keys. afterCreate builds the views, wires the listeners, and then creates
 * and starts the presenter. The presenter calls back through the WqFilterContract.View methods to
 * show loading, errors and the tag list, and its pending loads are cleared in onStop. Done posts
 * the chosen conditions and closes the dialog, while a tap on the root closes it without posting.
 */
package com.nd.ele.android.exp.wq.filter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.model.FilterTag;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

public class WqFilterDialog extends BaseWqDialogFragment implements WqFilterContract.View {

    public static final String TAG = WqFilterDialog.class.getName();
    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARKKEY = "isMarkKey";
    private static final String COMPONENT = "component";
    private static final String SELECTED_QUESTION_TYPE_TAGS = "selectedQuestionTypeTags";
    private static final String SELECTED_WRONG_REASON_TAGS = "selectedWrongReasonTags";
    private static final String SELECTED_SORT_PARAM_TAGS = "selectedSortParamTags";

    /**
     * Tag rows take one span each, so three tags sit side by side, while section titles take all
     * three spans.
     */
    private static final int TAG_SPAN_COUNT = 3;

    private LinearLayout mLlRoot;
    private TextView mTvReset;
    private TextView mTvDone;
    private SwipeRefreshLayoutPlus mSrlList;
    private RecyclerView mRvList;
    private LoadingAndTipView mViewLoadingAndTip;

    private WqFilterTagsAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private WqFilterPresenter mPresenter;

    /**
     * These restored values are read only by initPresenter. Any of them may be null, and the
     * presenter treats null as "no filter", except the sort, where it falls back to create_time
     * desc.
     */
    @Restore(IS_MASTERED)
    private Boolean mIsMastered;
    @Restore(IS_MARKKEY)
    private Boolean mIsMarkKey;
    @Restore(SELECTED_QUESTION_TYPE_TAGS)
    private ArrayList<TagStat> mSelectedQuestionTypeTags;
    @Restore(SELECTED_WRONG_REASON_TAGS)
    private ArrayList<TagStat> mSelectedWrongReasonTags;
    @Restore(SELECTED_SORT_PARAM_TAGS)
    private ArrayList<SortParam> mSelectedSortParam;
    @Restore(COMPONENT)
    private String mComponent;

    /**
     * This needs initViews to have run first, since it dereferences mSrlList, mTvReset, mTvDone
     * and mAdapter. The listeners read mPresenter only when they fire, which is after
     * initPresenter has assigned it.
     */
    private void initEvents() {
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadFilterTags();
            }
        });
        mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.reset();
            }
        });
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The conditions are posted before dismissing, so receivers get the selection even
                // though this dialog is going away.
                mPresenter.onDone();
                dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps on the same view id within the util's window are dropped, so one
                // quick double tap cannot select and then deselect a tag.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                if (mPresenter != null) {
                    // The cast assumes the adapter stores each item's FilterTag as its view tag.
                    mPresenter.onFilterTagSelect((FilterTag) v.getTag());
                }
            }
        });
    }

    /**
     * The presenter copies the Booleans and lists it is given, so tapping tags never changes the
     * lists held here or the caller's lists.
     */
    private void initPresenter() {
        mPresenter = new WqFilterPresenter(getDataLayer(), this, mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags
                , mSelectedWrongReasonTags, mSelectedSortParam, mComponent);
        mPresenter.start();
    }

    private void initViews() {
        mLlRoot = (LinearLayout) findView(R.id.ll_root);
        mTvReset = (TextView) findView(R.id.tv_reset);
        mTvDone = (TextView) findView(R.id.tv_done);
        mSrlList = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSrlList.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mRvList = (RecyclerView) findView(R.id.rv_list);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mLayoutManager = new GridLayoutManager(getContext(), TAG_SPAN_COUNT);
        mRvList.setLayoutManager(mLayoutManager);
        // The adapter starts with no data, and showFilterTags supplies the list once loading
        // succeeds.
        mAdapter = new WqFilterTagsAdapter(getContext(), null);
        mRvList.setAdapter(mAdapter);

        // The offsets are raw pixel values, so each item gets 7 px on every side.
        mRvList.addItemDecoration(new WqFilterSpacesItemDecoration(7));
    }

    /**
     * The Booleans go in as Serializable so a null, meaning "no filter", survives the Bundle.
     */
    public static WqFilterDialog newInstance(Boolean isMastered, Boolean isMarkKey
            , ArrayList<TagStat> selectedQuestionTypeTags
            , ArrayList<TagStat> selectedWrongReasonTags
            , ArrayList<SortParam> selectedSortParam
            , String component) {
        WqFilterDialog dialog = new WqFilterDialog();
        Bundle args = new Bundle();
        args.putSerializable(IS_MASTERED, isMastered);
        args.putSerializable(IS_MARKKEY, isMarkKey);
        args.putParcelableArrayList(SELECTED_QUESTION_TYPE_TAGS, selectedQuestionTypeTags);
        args.putParcelableArrayList(SELECTED_WRONG_REASON_TAGS, selectedWrongReasonTags);
        args.putParcelableArrayList(SELECTED_SORT_PARAM_TAGS, selectedSortParam);
        args.putString(COMPONENT, component);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The order matters: start() immediately calls setLoadingIndicator, which needs the views,
        // and the listeners need mAdapter to exist.
        initViews();
        initEvents();
        initPresenter();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpWqFilterDialogAnim;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_fragment_wq_filter;
    }

    /**
     * The presenter checks this before showing an error, so it never touches a fragment that is no
     * longer attached.
     */
    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(android.support.v4.app.DialogFragment.STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the load subscriptions stops a late response from updating this view after it
        // has stopped.
        if (mPresenter != null){
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void refreshFilterTags() {
        // The presenter changes the selection flags of the existing FilterTag objects in place, so
        // a full redraw is all that is needed.
        mAdapter.notifyDataSetChanged();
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
    public void setRefreshing(boolean active) {
        mSrlList.setRefreshing(active);
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through start(), which shows the loading view again before reloading.
                mPresenter.start();
            }
        });
    }

    /**
     * The span lookup is replaced on every call and captures this list, so spans always match the
     * data just given to the adapter.
     */
    @Override
    public void showFilterTags(final List<FilterTag> filterTags) {
        mAdapter.setData(filterTags);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (filterTags != null) {
                    // Title rows fill the whole row and other tags take one span each. For
                    // example, [title, a, b, c, d] lays out as the title, then a b c, then d on
                    // its own row.
                    FilterTag.FilterTagType filterTagType = filterTags.get(position).getFilterTagType();
                    if (filterTagType == FilterTag.FilterTagType.MASTER_DEGREE_TITLE
                          || filterTagType == FilterTag.FilterTagType.QUESTION_TYPE_TITLE
                          || filterTagType == FilterTag.FilterTagType.WRONG_REASON_TITLE
                          || filterTagType == FilterTag.FilterTagType.SORT_TYPE_TITLE) {
                        return TAG_SPAN_COUNT;
                    }
                }
                return 1;
            }
        });
        mAdapter.notifyDataSetChanged();
    }
}

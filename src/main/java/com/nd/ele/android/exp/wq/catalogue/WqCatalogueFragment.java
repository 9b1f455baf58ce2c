/*
 * Shows a chapter catalogue in a pull-to-refresh list and acts as the view half of a presenter
 * pair. afterCreate binds the widgets, attaches the refresh and item-click listeners, then builds
 * the presenter from the two restored TagParam values and starts it. The presenter then calls back
 * into the set and show methods to drive the loading, empty, error and list states. Tapping a
 * chapter posts its type and id on the event bus, followed by an event named for dismissing the
 * catalogue dialog. Pending loads are cancelled in onStop and the load is rerun on the next
 * onStart.
 */
package com.nd.ele.android.exp.wq.catalogue;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.player.widget.EmptyView;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.ChapterItem;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.util.List;

/**
 * 章节目录
 */
public class WqCatalogueFragment extends BaseWqFragment implements WqCatalogueContract.View {

    public static final String SELECTED_TAG_PARAM = "selected_tag_param";
    public static final String TAG_PARAM = "tag_param";
    private EmptyView mEvListEmpty;
    private SwipeRefreshLayoutPlus mSrlList;
    private RecyclerView mRvList;
    private WqCatalogueAdapter mAdapter;
    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * Restored under the TAG_PARAM key; its type picks a course or teaching-material catalogue and
     * its value is the id that gets loaded.
     */
    @Restore(TAG_PARAM)
    private TagParam mTagParam;
    /**
     * Restored under SELECTED_TAG_PARAM; its value is matched against chapter ids to mark the
     * selected row, and null means the first row is selected.
     */
    @Restore(SELECTED_TAG_PARAM)
    private TagParam mSelectedTagParam;
    private WqCataloguePresenter mPresenter;
    /**
     * Set only in onStop, so onStart reloads after a stop but not on the first start, since
     * afterCreate has already started the presenter.
     */
    private boolean mReloadOnStart;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_only_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Order matters: the listeners need mSrlList and mAdapter from initViews, and the
        // presenter comes last because start immediately calls setLoadingIndicator, which uses
        // mViewLoadingAndTip.
        initViews();
        initEvents();
        initPresenter();

    }

    private void initEvents() {
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh calls loadChapters directly, not start, so only the swipe spinner
                // shows and the full loading view is not raised.
                mPresenter.loadChapters();
            }
        });
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row's tag is read as a Chapter; if the tag is null, a null TagParam
                // is posted as the filter.
                Chapter chapter = (Chapter) v.getTag();
                TagParam tagParam = null;
                if (chapter != null) {
                    tagParam = new TagParam();
                    tagParam.setType(chapter.getType());
                    tagParam.setValue(chapter.getId());
                }
                // The filter event is posted before the dismiss event, so listeners receive the
                // new catalogue filter before the dismiss request.
                EventBus.postEvent("ele_exp_wq_event_refresh_filter_catalogue", tagParam);
                EventBus.postEvent("ele_exp_wq_event_dismiss_catalogue_dialog");
            }
        });
    }

    private void initPresenter() {
        mPresenter = new WqCataloguePresenter(getDataLayer(), this, mTagParam, mSelectedTagParam);
        mPresenter.start();
    }

    private void initViews() {
        mEvListEmpty = (EmptyView) findView(R.id.ev_list_empty);
        mSrlList = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSrlList.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mRvList = (RecyclerView) findView(R.id.rv_list);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WqCatalogueAdapter();
        mRvList.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mReloadOnStart && mPresenter != null) {
            // The flag is cleared before starting, so one stop leads to exactly one reload.
            mReloadOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Clearing the subscriptions stops in-flight loads from calling back into a stopped
            // fragment; the flag then requests a reload on the next onStart.
            mPresenter.unSubscribe();
            mReloadOnStart = true;
        }
    }

    @Override
    public void setEmptyViewVisible(boolean isVisible) {
        if (null != mEvListEmpty) {
            mEvListEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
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
    public void setRefreshing(final boolean refreshing) {
        mSrlList.setRefreshing(refreshing);
    }

    @Override
    public void showChapters(List<ChapterItem> chapterItemList) {
        // The whole list is replaced and every row is redrawn; an empty or null list is passed on
        // as well, so rows from an earlier load are dropped.
        mAdapter.setData(chapterItemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isAddedFragment() {
        // The presenter checks this before showing an error tip, so failures that arrive while the
        // fragment is detached are only logged.
        return isAdded();
    }

    /**
     * 设置提示框视图
     */
    @Override
    public void showErrorIndicator(String tips) {
        // The tip's click listener reruns start, which shows the loading view again and repeats
        // the request.
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_wq_ic_empty,
                tips,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.start();
                    }
                });
    }
}

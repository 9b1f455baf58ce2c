/*
 * Shows a paged list of questions from the QA service, filtered by target id, question type,
 * search text and accepted state, with a footer row for loading and end-of-list status.
 * refreshData stores the filters and fetches the first page, and scrolling to the last row calls
 * loadMore for the next page with the same filters. mDatas, pageIndex, totalCount and isLoadMore
 * are shared between the scroll listener and the response callbacks. setRefreshListener must be
 * called before any refresh, including the automatic one in afterCreate, because refreshData and
 * onRefreshComplete call the listener without a null check.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <pre>
 * description：答疑通用列表Fragment
 * </pre>
 */
public class QaListFragment extends BaseFragment implements QaListIntermediary.OnItemClickListener {

    private static final int FIRST_INDEX = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * Set in onPause and cleared only when onResume re-runs a refresh, so it can stay true across
     * several pause and resume cycles.
     */
    private boolean mIsOnPause; // 此fragment是否onPause过

    @Restore("question_type")
    private int questionType;

    @Restore("target_id")
    private String targetId;

    @Restore("is_auto_refresh")
    private boolean isAutoRefresh;

    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    private QaListIntermediary mIntermediary;

    private RecyclerView mRvList;
    private LinearLayout mLlNoData;

    private NestedScrollView mSvNoData;
    private RelativeLayout rlFooter;
    private TextView tvFooter;
    private ProgressBar pbFooter;

    private OnRefreshListener refreshListener;
    private boolean isLoadMore;
    /**
     * Index of the next page to request. A refresh asks for 0 and leaves it at 1, and each
     * successful load-more adds one, so a failed request keeps the same page for the next try.
     */
    private int pageIndex = FIRST_INDEX;

    /**
     * Total reported by the last response, compared with mDatas.size() to decide whether more
     * pages exist.
     */
    private int totalCount;
    /**
     * A null value is passed to the service as-is, which happens for the automatic first refresh
     * before any filter is set.
     */
    private Boolean isAccepted;
    private String content;
    private View footerView;

    public QaListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建QaListFragment实例
     *
     * @param targetId       目标ID
     * @param questionType   问题类型
     * @param isAutoRefresh  是否需要自动刷新
     * @return QaListFragment实例
     */
    public static QaListFragment newInstance(String targetId, int questionType, boolean isAutoRefresh) {
        QaListFragment qaListFragment = new QaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_type", questionType);
        bundle.putString("target_id", targetId);
        bundle.putBoolean("is_auto_refresh", isAutoRefresh);
        qaListFragment.setArguments(bundle);
        return qaListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_base_qa_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        bindListener();
        if (isAutoRefresh) {
            refreshData(questionType, isAccepted, content);
        }
    }

    private void bindListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = layoutManager.findLastVisibleItemPosition();
                // Counting starts at the adapter position of the first data row, after any
                // headers. Example: no headers and 10 items gives 10, so after the decrement below
                // the last data row is position 9 and the footer is 10.
                int itemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                itemCount--;// 最后一条数据的位置
                // Loading more starts only on a downward scroll that reaches the last data row or
                // footer, with no load running and fewer items held than the total. For example,
                // 10 of 25 triggers a load, but 25 of 25 does not.
                if (dy > 0 && position >= itemCount && !isLoadMore &&
                        totalCount > mDatas.size()) {
                    loadMore(); // 加载更多
                }
            }
        });

    }

    private void loadMore() {
        // The flag is set before the request so further scroll events cannot start a second load;
        // onRefreshComplete clears it.
        isLoadMore = true;
        showFooterLoading();
        remoteData(isLoadMore);
    }


    private void initView() {
        mRvList = (RecyclerView) getView().findViewById(R.id.rv_qa_base_list);
        mSvNoData = (NestedScrollView) getView().findViewById(R.id.sv_no_data);
        mLlNoData = (LinearLayout) getView().findViewById(R.id.ll_qa_no_data);
        initRecyclerView();
    }

    private void initRecyclerView() {
        initFooterView();
        // The layout manager must exist before the adapter, which receives it in its constructor.
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QaListIntermediary(getContext(), mDatas, this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The footer view must be inflated before it is added, which is why initFooterView runs
        // first.
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    @Override
    public void onItemClick(QuestionList.QuestionItem question) {
        QuestionDetailActivity.launch(getContext(), question);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A refresh that the listener still reports as running after a pause is started again,
        // with the stored filters.
        if (mIsOnPause && refreshListener != null && refreshListener.isRefreshing()) {
            mIsOnPause = false;
            refreshListener.setRefresh(true);
            refreshData(questionType, isAccepted, content);
        }
    }

    /**
     * 列表刷新数据
     */
    public void refreshData(int questionType, Boolean isAccepted, String content) {
        // The first page is requested again and the filters are stored, so later load-more calls
        // and onResume reuse them.
        pageIndex = 0;
        this.questionType = questionType;
        this.isAccepted = isAccepted;
        this.content = content;
        refreshListener.setRefresh(true);
        remoteData(false);
    }

    /**
     * 远端获取列表数据
     *
     * @param isLoadMore 是否为加载更多
     */
    private void remoteData(final boolean isLoadMore) {
        // The isLoadMore parameter is final and captured by the callback, so it keeps the value
        // from the time of the request even after the field is reset.
        bindLifecycle(getDataLayer().getQaService().searchQuestionList(targetId, questionType, content, isAccepted, pageIndex, PAGE_SIZE))
                .subscribe(new Action1<QuestionList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QuestionList questionList) {
                        // The total is stored before showNoMoreViewIfNeed compares it with the new
                        // list size.
                        totalCount = questionList.getTotal();
                        // This also hides the footer, which showNoMoreViewIfNeed may show again
                        // below with the no-more text.
                        onRefreshComplete();
                        if (!isLoadMore) {
                            mDatas.clear();
                            // The intermediary holds its own copy of the list, so setDatas must be
                            // called after every change to mDatas for the rows to reflect it.
                            mIntermediary.setDatas(mDatas);
                        }

                        if (questionList.getQuestionItemList() != null) {
                            mDatas.addAll(questionList.getQuestionItemList());
                            mIntermediary.setDatas(mDatas);
                        }
                        mIntermediary.setSearchKey(content);
                        mAdapter.notifyDataSetChanged();

                        // pageIndex moves forward only on success. Example: a refresh leaves 1,
                        // then two load-mores request pages 1 and 2 and leave 3.
                        if (isLoadMore) {
                            pageIndex++;
                        } else {
                            pageIndex = 1;
                        }

                        showNoMoreViewIfNeed();
                        showEmptyViewIfNoData();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Items already loaded are kept on failure; only the loading state is
                        // cleared and the empty view is updated.
                        onRefreshComplete();
                        showEmptyViewIfNoData();
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        refreshListener.setRefresh(false);
    }

    /**
     * 当前列表没有数据时显示空视图
     */
    private void showEmptyViewIfNoData() {
        if (mDatas == null || mDatas.isEmpty()) {
            mSvNoData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
        } else {
            mSvNoData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
        }

    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 若数据已经到底，则显示无更多数据页面
     */
    private void showNoMoreViewIfNeed() {
        // The non-empty check leaves an empty result to the empty view. Example: with a total of
        // 25, pages of 10, 10 and 5 reach 25 and show the end text.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    /**
     * 刷新状态监听器
     */
    public interface OnRefreshListener {
        boolean isRefreshing();

        void setRefresh(boolean isRefresh);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}

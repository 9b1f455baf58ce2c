/*
 * Shows the user's answers for one target as a paged RecyclerView with a footer, swipe refresh and
 * an all/accepted filter. refreshData resets to the first page, and remoteData fetches page
 * pageIndex, of PAGE_SIZE items, from the QA service. Scrolling to the end calls loadMore, which
 * fetches the next page. Results collect in mDatas and are then copied into MyAnswerIntermediary,
 * which keeps its own list. mRequestSeq numbers each request so that only the newest response or
 * error updates state, while isLoadMore and totalCount decide whether another page may be
 * requested.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <p>Description: 我的回答</p>
 */
public class MyAnswerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener, MyAnswerIntermediary.OnItemClickListener {

    private RadioGroup mRgSort;
    private SwipeRefreshLayout mSrlAnswer;
    private RecyclerView mRvList;
    private LinearLayout mLlNoData;

    @Restore("target_id")
    private String targetId;
    /**
     * null asks for all answers and true for accepted ones only; onCheckedChanged never sets
     * false.
     */
    private Boolean isAccepted;
    /**
     * Holds all loaded pages in order. The intermediary keeps a copy, so every change here must be
     * followed by setDatas.
     */
    private List<MyAnswerItem> mDatas = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Zero-based index of the next page to request; it advances only after a successful response.
     */
    private int pageIndex = FIRST_INDEX;
    private static final int FIRST_INDEX = 0;
    private static final int PAGE_SIZE = 10;
    /**
     * True while a next-page request is in flight. It blocks further scroll-triggered loads until
     * a response or an error arrives.
     */
    private boolean isLoadMore;
    private LinearLayoutManager layoutManager;
    private RelativeLayout rlFooter;
    private ProgressBar pbFooter;
    private TextView tvFooter;
    private View footerView;
    private MyAnswerIntermediary mIntermediary;
    /**
     * The total answer count from the last response, compared with mDatas.size() to decide whether
     * more pages exist.
     */
    private int totalCount;
    private boolean mIsOnPause;
    /**
     * Incremented for each request; a callback whose captured number differs is stale and is
     * ignored.
     */
    private int mRequestSeq;

    public MyAnswerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        initView();
        initEvent();
        // Loads the first page with the default all-answers filter.
        refreshData();
    }

    public static MyAnswerFragment newInstance(String targetId) {
        MyAnswerFragment allQuestionFragment = new MyAnswerFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        allQuestionFragment.setArguments(args);
        return allQuestionFragment;
    }

    private void initView() {
        mSrlAnswer = (SwipeRefreshLayout) getView().findViewById(R.id.srl_my_answer);
        mRgSort = (RadioGroup) getView().findViewById(R.id.ele_qa_rg_mine_answer);
        mRvList = (RecyclerView) getView().findViewById(R.id.rv_my_answer);
        mLlNoData = (LinearLayout) getView().findViewById(R.id.ll_qa_no_data);
        mSrlAnswer.setColorSchemeResources(R.color.color14);
        initRecyclerView();
    }

    private void initRecyclerView() {
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new MyAnswerIntermediary(getContext(), mDatas, this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The footer sits after the items and shows either loading text or no-more text.
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
        bindListener();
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
                // Despite its name, this holds the last visible adapter position.
                int totalItemCount = layoutManager.findLastVisibleItemPosition();
                int itemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // itemCount ends as the position of the last data item, counting headers. Example:
                // no headers and 10 items give 9, so a load is considered once position 9, or the
                // footer at 10, is visible.
                itemCount--;
                // Only downward scrolls trigger a load, and the totalCount check stops requests
                // once every answer is loaded. For example, with 10 of 10 loaded, no further page
                // is requested.
                if (dy > 0 && totalItemCount >= itemCount && !isLoadMore) {
                    if(totalCount > mDatas.size()){
                        loadMore();
                    }
                }
            }
        });
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view,
                null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initEvent() {
        mSrlAnswer.setOnRefreshListener(this);
        mRgSort.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_my_answer;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final @IdRes int checkedId) {
        if (checkedId == R.id.ele_qa_rb_all) {
            // Each filter reloads only when it changes the value, so re-checking the active button
            // sends no request.
            if (null != isAccepted) {
                isAccepted = null;
                refreshData();
            }
        } else if (checkedId == R.id.ele_qa_rb_accepted) {
            if (null == isAccepted || !isAccepted) {
                isAccepted = true;
                refreshData();
            }
        }
    }

    private void remoteData() {
        // Captured before the request so the callbacks can compare it with the latest number. If a
        // refresh starts during a load-more, the older response is dropped.
        final int requestSeq = ++mRequestSeq;
        bindLifecycle(getDataLayer().getQaService()
                .getMyAnswers(targetId, isAccepted, pageIndex, PAGE_SIZE))
                .subscribe(new Action1<MyAnswerList>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(final MyAnswerList questionList) {
                                   if (requestSeq != mRequestSeq) {
                                       return;
                                   }
                                   totalCount = questionList.getTotal();
                                   // Clears the load-more flag and hides the footer and swipe
                                   // indicator first; showNoMoreViewIfNeed may show the footer
                                   // again below.
                                   onRefreshComplete();
                                   // A first-page response replaces the list instead of appending
                                   // to it. This is how a refresh or a filter change discards old
                                   // pages.
                                   if (pageIndex == FIRST_INDEX) {
                                       mDatas.clear();
                                       mIntermediary.setDatas(mDatas);
                                   }
                                   if (questionList.getQuestionItemList() != null) {
                                       mDatas.addAll(questionList.getQuestionItemList());
                                       mIntermediary.setDatas(mDatas);
                                   }
                                   mAdapter.notifyDataSetChanged();
                                   // The page moves forward only on success. The error path leaves
                                   // pageIndex as is, so a later load-more asks for the same page
                                   // again.
                                   pageIndex++;
                                   // With totalCount 23, the pages bring 10, 10 and 3 items. After
                                   // the third page, 23 >= 23, so the no-more footer is shown.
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
                               public void call(final Throwable throwable) {
                                   // Stale failures are ignored in the same way as stale
                                   // successes.
                                   if (requestSeq != mRequestSeq) {
                                       return;
                                   }
                                   onRefreshComplete();
                                   // Shows the empty view only if nothing was loaded before, so a
                                   // failed load-more keeps the current items on screen.
                                   showEmptyViewIfNoData();
                                   showMessage(throwable.getMessage());
                               }
                           }
                );
    }

    private void loadMore() {
        isLoadMore = true;
        showFooterLoading();
        remoteData();
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        mSrlAnswer.setRefreshing(false);
    }

    private void showEmptyViewIfNoData() {
        if (mDatas == null || mDatas.isEmpty()) {
            mLlNoData.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
        } else {
            mLlNoData.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
        }
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void showNoMoreViewIfNeed() {
        // The non-empty check keeps the no-more footer hidden when there are no items, leaving the
        // empty view to show alone.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
        // Resets to page 0 (FIRST_INDEX), so the next response replaces mDatas instead of adding
        // to it.
        pageIndex = 0;
        mSrlAnswer.setRefreshing(true);
        remoteData();
    }

    @Override
    public void onItemClick(MyAnswerItem myAnswerItem) {
        QuestionDetailActivity.launch(getContext(), myAnswerItem.getQuestionDetail());
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the fragment was paused while the swipe indicator was still showing, the first page
        // is requested again on return.
        if (mIsOnPause && mSrlAnswer != null && mSrlAnswer.isRefreshing()) {
            mIsOnPause = false;
            mSrlAnswer.setRefreshing(true);
            refreshData();
        }
    }
}

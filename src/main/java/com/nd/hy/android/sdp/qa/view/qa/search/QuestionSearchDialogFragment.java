/*
 * Searches question titles as the user types and pages the results into a RecyclerView, with a
 * footer for loading and end-of-list states. Each text change resets paging and requests page 0.
 * Scrolling to the last item fetches the next page while results remain. pageIndex, totalCount and
 * mDatas are shared by the search, load-more and response paths. Responses whose keyword no longer
 * matches currentSearchKey are dropped. Confirm hands the current text to OnConfirmListener and
 * closes, and tapping a result opens its detail screen.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 选择问答预览
 */

public class QuestionSearchDialogFragment extends BaseDialogFragment implements View.OnClickListener, SearchTitleResultIntermediary.OnItemClickListener {

    private static final int PAGE_SIZE = 10;
    private static final int TITLE_MAX_WORD = 50;
    private static final int FIRST_INDEX = 0;

    /**
     * This holds the preset title from the arguments and then tracks the latest typed text.
     * Responses are compared against it, and confirm returns it untrimmed.
     */
    @Restore("question_title")
    private String currentSearchKey;
    private OnConfirmListener confirmListener;
    private TextView mTvBack;
    private TextView mTvConfirm;
    private EditText mEtTitle;
    private SwipeRefreshLayout mSrlSearch;
    private RecyclerView mRvList;
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    /**
     * This is the next page to request. It is reset to 0 on each new keyword and advanced only
     * after a successful response, so a failed load-more retries the same page.
     */
    private int pageIndex = FIRST_INDEX;
    private LinearLayoutManager layoutManager;
    /**
     * This is the server's total for the current keyword. It is set to 0 on a new search so no
     * load-more starts before the first response arrives.
     */
    private int totalCount;
    /**
     * This guards against starting a second page request while one is in flight. onRefreshComplete
     * clears it on success or error.
     */
    private boolean isLoadMore;
    private SearchTitleResultIntermediary mIntermediary;
    private LinearLayout mLlList;

    public static final String TAG = QuestionSearchDialogFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must exist before listeners are attached. Listeners are attached before setText,
        // so a preset title fires the watcher and starts a search at once.
        initView();
        initEvent();
        if (!TextUtils.isEmpty(currentSearchKey)) {
            mEtTitle.setText(currentSearchKey);
        }
        openSoftInput();
    }

    private void initEvent() {
        mTvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates the confirm button and starts a fresh search; clearing the
                // text hides the list instead of searching.
                changeConfirmState(s.toString());
                startSearch(s.toString());
            }
        });
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(TITLE_MAX_WORD)};
        // The length filter caps input at TITLE_MAX_WORD characters.
        mEtTitle.setFilters(filters);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Positions are counted past the header rows, so this fires when the last data row
                // (not the footer) is visible. With no header and 10 loaded items, position 9
                // triggers it. If totalCount is 23, more remain and loadMore runs.
                if (layoutManager.findLastVisibleItemPosition() >= mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount() - 1
                        && !isLoadMore) {

                    if (totalCount > mDatas.size())
                        loadMore();
                }
            }
        });
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    InputMethodManageUtil.hideSoftInput(getContext(), mEtTitle);
                }
                // Returning false lets the RecyclerView still handle the drag, so the list scrolls
                // while the keyboard hides.
                return false;
            }
        });

    }

    private void changeConfirmState(String inputTitle) {
        // Whitespace-only input leaves confirm disabled.
        mTvConfirm.setEnabled(!TextUtils.isEmpty(inputTitle.trim()));
        // Because the filter stops input at 50 characters, reaching 50 means the user hit the
        // limit, and the warning shows on each edit at that length.
        if (inputTitle.length() >= TITLE_MAX_WORD) {
            showMessage(getString(R.string.ele_qa_content_too_long));
        }
    }

    private void initRecyclerView() {
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new SearchTitleResultIntermediary(getContext(), mDatas, this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initView() {
        mTvBack = getViewWithoutButterKnife(R.id.tv_left_cancel);
        mTvConfirm = getViewWithoutButterKnife(R.id.ele_qa_tv_right_confirm);
        mEtTitle = getViewWithoutButterKnife(R.id.et_title);
        mSrlSearch = getViewWithoutButterKnife(R.id.srl_search);
        mRvList = getViewWithoutButterKnife(R.id.rv_search_list);
        mLlList = getViewWithoutButterKnife(R.id.ll_list);
        // Pull-to-refresh is disabled; the layout serves only as a spinner that startSearch turns
        // on.
        mSrlSearch.setEnabled(false);
        mSrlSearch.setColorSchemeResources(R.color.color14);
        initRecyclerView();
    }

    /**
     * Requests the next page for currentSearchKey using the already advanced pageIndex, showing
     * the footer spinner meanwhile.
     */
    private void loadMore() {
        isLoadMore = true;
        showFooterLoading();
        remoteData(currentSearchKey);
    }

    public static QuestionSearchDialogFragment newInstance(String searchTitle) {
        QuestionSearchDialogFragment dialogFragment = new QuestionSearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("question_title", searchTitle);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        mSrlSearch.setRefreshing(false);
    }


    private void openSoftInput() {
        // The 500 ms delay lets the view settle before focus and the keyboard are requested. The
        // null-context check skips this if the fragment has detached in the meantime.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                mEtTitle.setFocusable(true);
                mEtTitle.setFocusableInTouchMode(true);
                mEtTitle.requestFocus();
                InputMethodManageUtil.openSoftInput(getContext(), mEtTitle);
            }
        }, 500);
    }

    private void remoteData(final String content) {
        bindLifecycle(getDataLayer().getQaService().searchQuestionList(null, 1, content
                , null, pageIndex, PAGE_SIZE))
                .subscribe(new Action1<QuestionList>() {
                    @Override
                    public void call(QuestionList questionList) {
                        //仅更新数据当请求数据的关键字跟当前关键字相同时
                        if (!content.equals(currentSearchKey))
                            return;
                        totalCount = questionList.getTotal();
                        onRefreshComplete();
                        // Page 0 replaces the previous keyword's results; later pages append.
                        if (pageIndex == FIRST_INDEX) {
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                        }

                        if (null != questionList.getQuestionItemList()) {
                            mDatas.addAll(questionList.getQuestionItemList());
                            mIntermediary.addData(questionList.getQuestionItemList());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The index advances even when the page came back empty.
                        pageIndex++;
                        showNoMoreViewIfNeed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onRefreshComplete();
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void showNoMoreViewIfNeed() {
        // The end message shows only when something was found and everything is loaded, e.g. 23 of
        // 23; an empty result keeps the footer hidden.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void startSearch(String searchKey) {
        // This is stored before any request so the response check compares against the newest
        // text.
        currentSearchKey = searchKey;
        if (TextUtils.isEmpty(searchKey)) {
            mSrlSearch.setRefreshing(false);
            mLlList.setVisibility(View.GONE);
        } else {
            pageIndex = FIRST_INDEX;
            totalCount = 0;
            mLlList.setVisibility(View.VISIBLE);
            mSrlSearch.setRefreshing(true);
            remoteData(searchKey);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_left_cancel) {
            dismiss();
        } else if (i == R.id.ele_qa_tv_right_confirm) {
            if (null != confirmListener) {
                confirmListener.onConfirm(currentSearchKey);
            }
            dismiss();
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(String title);
    }

    @Override
    public void onItemClick(QuestionList.QuestionItem item) {
        QuestionDetailActivity.launch(getContext(), item);
    }
}

/*
 * Shows a search box and a paged list of notes for one resource, passing searches and page loads
 * to NoteSearchPresenter and drawing what it returns. Submitting the keyboard search action clears
 * the list, sets the keyword and fetches. Scrolling to the end, or deleting an item, runs
 * checkIfNeedToLoadMore to request the next page. The adaptor holds the data and the paging state:
 * its current page is what the presenter asks for, and showAllNotes moves it on after each result.
 * Note change events from the bus are registered in afterCreate and removed in onDestroyView, and
 * they keep shown items in step with edits and deletions.
 */
package com.nd.ele.android.note.pages.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;

/**
 * 笔记搜索页
 */

public class NoteSearchFragment extends BaseFragment implements NoteSearchContract.View {

    /**
     * Filled from the arguments written by newInstance under the same keys; mTargetId goes to the
     * presenter and mBizUrl to the adaptor.
     */
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * Sent as the page size of every request and compared with each result's length to decide
     * whether more pages exist.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Maximum length of the search text, enforced by MaxToastInputFilter on the input box.
     */
    private final int MAX_INPUT = 50;

    /**
     * Adapter position of the last visible row, updated on every scroll and read again before each
     * load-more check.
     */
    private int lastVisibleItem;

    private NoteSearchContract.Presenter mPresenter;

    private NoteAdaptor mAdaptor;

    private EditText mEtInput;
    private TextView mTvCancel;

    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;


    public static NoteSearchFragment newInstance(String targetId, String baseUrl) {
        NoteSearchFragment fragment = new NoteSearchFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("biz_url", baseUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter is built before initViews because the adaptor created there is handed this
        // presenter.
        mPresenter = new NoteSearchPresenter(getContext(), this,
                this.transformSchedulers(), getDataLayer().getGateWayService(),
                getDataLayer().getNoteService(), mTargetId);
        initViews();
        // Listens for the same event name that the presenter posts after praise and excerpt
        // changes.
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_search;
    }

    @Override
    public void setViewStatusCompleted() {

    }

    /**
     * The adaptor's current page is the page the presenter requests next; showAllNotes moves it on
     * with addPage.
     */
    @Override
    public int getPageIndex() {
        return mAdaptor.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }


    @Override
    public void showAllNotes(PageResult<NoteVo> searchResult, boolean isFirstPage) {
        int pageLen = CommonUtil.getPageResultLength(searchResult);
        mAdaptor.addPage();
        // Paging ends when a page holds fewer than PAGE_SIZE notes, e.g. 7 of 10, or when the
        // adaptor's page-result count equals PAGE_SIZE.
        mAdaptor.setNoMorePage(pageLen < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);//加载完了 没有更多页了
        // Non-empty results hide the keyboard; an empty page puts focus back in the input and
        // shows a toast saying nothing was found.
        if (pageLen > 0) {
            AndroidUtil.hideIME(getActivity(), true);
        } else {
            mEtInput.requestFocus();
            AndroidUtil.hideIME(getActivity(), false);
            CommonUtil.makeToast(getContext(), getContext().getResources()
                    .getString(R.string.ele_note_search_result_null));
        }
        // The presenter passes true for page index 0, so a new search replaces the old results and
        // later pages append.
        if (isFirstPage) {
            mAdaptor.replaceData(searchResult);
        } else {
            mAdaptor.addData(searchResult);
        }
        mAdaptor.notifyDataSetChanged();
        // Clearing the refreshing flag lets checkIfNeedToLoadMore start another request.
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
        // The refreshing flag is also cleared on failure, so a later scroll stop can request the
        // same page again.
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public void showPraise(String noteId) {

    }

    @Override
    public void showCancelPraise(String noteId) {

    }

    @Override
    public void showExcerpt(String noteId) {

    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object event) {
            // Ignores events that come before initViews has built the adaptor and any payload that
            // is not a NoteEvent.
            if (mAdaptor == null || event == null || !(event instanceof NoteEvent)) {
                return;
            }
            NoteEvent noteEvent = (NoteEvent) event;
            if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                // Edit events come from the presenter's praise and excerpt handling as well as
                // from other screens.
                mAdaptor.notifyItemChanged(noteEvent.getNote());
            } else if ("ele_note_cmp.del_note".equals(noteEvent.getType())) {
                // A deletion may leave the list empty, so the state view is checked again; after
                // 500 ms the load-more check runs again, because removing rows can bring the list
                // end into view.
                mAdaptor.notifyItemRemoved(noteEvent.getNote());
                showRecyclerViewOrStateView();
                //删除后要检测是否需要继续加载
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkIfNeedToLoadMore();
                    }
                }, 500L);
            }
        }
    };

    private void initViews() {
        mEtInput = (EditText) findView(R.id.et_input);
        mEtInput.setFilters(new InputFilter[]{
                new MaxToastInputFilter(getContext(), MAX_INPUT)
        });
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The enter key, the search action or action id 100 each count as submitting a
                // search.
                if (i == EditorInfo.IME_NULL  //软键盘上的回车键
                        || i == EditorInfo.IME_ACTION_SEARCH //键盘的search键
                        || i == 100) {

                    // Acts on a soft keyboard action (no KeyEvent) or on the key-down of a hardware key.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // The list is cleared even when the trimmed keyword is empty, and in that
                        // case no request is sent.
                        mAdaptor.clearData();
                        String keyWord = mEtInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(keyWord)) {
                            mPresenter.setKeyWord(keyWord);
                            mPresenter.fetchNotes();
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//这里会设置键盘上执行什么操作（在keyboard上概念）
        mEtInput.setImeActionLabel(getString(R.string.ele_note_search), EditorInfo.IME_ACTION_SEARCH);//修改enter为search（在editText上的概念）
        mEtInput.requestFocus();
        AndroidUtil.hideIME(getActivity(), false);


        mTvCancel = (TextView) findView(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the host activity.
                getActivity().finish();
            }
        });

        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);//设置暂无数据使用的图标
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));//设置没有数据时提示文字

        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mAdaptor.setTriggerEventNamePrefix("note_search_biz_view_");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is checked only when scrolling comes to rest, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Reads the last visible position from the layout manager, then asks the presenter for the
     * adaptor's next page if the list end is showing.
     */
    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        // Loads when the last row is visible, e.g. 10 items with last visible position 9, or when
        // the position is at or past the item count; an empty list gives position -1 and count 0,
        // which also matches. The no-more-page and refreshing flags keep a load from repeating
        // while one is running or after the last page.
        if ((lastVisibleItem + 1 == mAdaptor.getItemCount() || mAdaptor.getItemCount() <= lastVisibleItem) && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            mAdaptor.setRefreshing(true);
            mPresenter.fetchNotes();
        }
    }

    /**
     * An empty adaptor shows the state view's empty image and tip; INVISIBLE keeps the hidden
     * view's layout space.
     */
    private void showRecyclerViewOrStateView() {
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
            mNoteStateView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }
}

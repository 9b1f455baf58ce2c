/*
 * Shows one notebook's notes as a paged list, with pull-to-refresh and a load-more when scrolling
 * reaches the end. afterCreate reads the arguments, builds a NoteListPresenter, wires the views
 * and adaptor, registers for note change events and starts the first fetch. The presenter reads
 * the page index and size from here and reports back through showNotes, showNetError and
 * setViewStatusCompleted. The adaptor's refreshing flag is set before each load-more and cleared
 * when a page or an error arrives, which keeps loads from overlapping. Edit and delete events from
 * the bus keep rows in step with changes made elsewhere.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

/**
 * 笔记列表
 */

public class NoteListFragment extends BaseFragment implements NoteListContract.View {
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private NoteSimpleHeader mHeader;
    private RecyclerView mRecyclerView;
    private NoteAdaptor mAdaptor;
    private NoteListContract.Presenter mPresenter;
    private int lastVisibleItem;
    /**
     * Number of notes asked for per page; a page shorter than this marks the end of the list.
     */
    private final int PAGE_SIZE = 10;
    private NoteStateView mNoteStateView;

    /**
     * 笔记本ID
     */
    @Restore("note_book_id")
    private String mNoteBookId;
    /**
     * 笔记本名称
     */
    @Restore("note_book_name")
    private String mNoteBookName;

    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * Receives note change events posted on the bus, including the edit events the presenter posts
     * after a praise or an excerpt.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {

        @Override
        public void onEvent(String event, Object eventData) {
            // Events that arrive before initViews has built the adaptor, or that carry anything
            // other than a NoteEvent, are dropped.
            if (mAdaptor == null || eventData == null || !(eventData instanceof NoteEvent)) {
                return;
            }
            NoteEvent noteEvent = (NoteEvent) eventData;
            if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                mAdaptor.notifyItemChanged(noteEvent.getNote());
            } else if ("ele_note_cmp.del_note".equals(noteEvent.getType())) {
                mAdaptor.notifyItemRemoved(noteEvent.getNote());
                showRecyclerViewOrStateView();

                // The load-more check waits 500 ms so the last visible position is read after the
                // list has laid out again without the removed row; removing rows can bring the end
                // of the list into view without any scroll.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkIfNeedToLoadMore();
                    }
                }, 500);
            }
        }

    };

    /**
     * 创建实例
     *
     * @return fragment
     */
    public static NoteListFragment newInstance(String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("note_book_id", noteBookId);
        bundle.putString("note_book_name", noteBookName);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 当RecyclerView滑动到尾部时，加载更多
     */
    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        // Loads when the last row is visible, e.g. 10 items with last visible position 9, or when
        // the stored position is at or past the item count. With an empty list
        // findLastVisibleItemPosition gives -1, so -1 + 1 == 0 also triggers a load.
        if (lastVisibleItem + 1 == mAdaptor.getItemCount()
                || mAdaptor.getItemCount() <= lastVisibleItem) {
            // Skipped once the adaptor has no more pages or while a load is running; the flag is
            // set before fetchNotes so a second idle scroll cannot start another request.
            if (!mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
                mAdaptor.setRefreshing(true);
                mPresenter.fetchNotes();
            }
        }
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

    /**
     * The presenter reads this when a fetch starts; 0 means the first page, whose result replaces
     * the list instead of being appended.
     */
    @Override
    public int getPageIndex() {
        return mAdaptor.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Clears both the spinner and the adaptor's refreshing flag so a later scroll or pull can
     * retry, then shows the empty state if nothing is loaded.
     */
    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    private void showRecyclerViewOrStateView() {
        // Picks the list or the empty state from the adaptor's item count; it runs after each
        // page, each error and each deletion.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNotes(PageResult<NoteVo> result, boolean isfirstPage) {
        // e.g. a page of 7 notes with PAGE_SIZE 10 marks the end below, so checkIfNeedToLoadMore
        // stops fetching; the end is also marked when getPageResultCount() equals PAGE_SIZE.
        int length = CommonUtil.getPageResultLength(result);
        mAdaptor.addPage();

        // 没有下一页
        mAdaptor.setNoMorePage(length < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);

        // isfirstPage is true when page 0 was requested, i.e. the first load or a pull-to-refresh,
        // so the old rows are replaced.
        if (isfirstPage) {
            mAdaptor.replaceData(result);
        } else {
            mAdaptor.addData(result);
        }
        mAdaptor.notifyDataSetChanged();

        // The spinner is hidden after 500 ms, but the adaptor's refreshing flag is cleared at
        // once, so the next load-more can start before the spinner disappears.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_note_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Arguments set by newInstance are read directly here, and a missing key gives null.
        if (getArguments() != null) {
            mNoteBookId = getArguments().getString("note_book_id", null);
            mNoteBookName = getArguments().getString("note_book_name", null);
            mTriggerEventNamePrefix = getArguments().getString("trigger_event_name_prefix", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }
        // The presenter is built before initViews because initViews passes it to the adaptor.
        mPresenter = new NoteListPresenter(getContext(), this, this.transformSchedulers(), this.getDataLayer().getNoteService(),
                this.getDataLayer().getGateWayService(), mNoteBookId);
        initViews();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        // The spinner shows for the first load and stops in showNotes, showNetError or
        // setViewStatusCompleted.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.start();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mHeader = this.findView(R.id.header);
        TextView centerTextView = mHeader.getCenterView();
        // Falls back to the default title string when the notebook name is null or empty.
        centerTextView.setText(TextUtils.isEmpty(mNoteBookName) ? getResources().getString(R.string.ele_note_header_title) : mNoteBookName);
        mSwipeRefreshLayout = this.findView(R.id.eui_srl);
        mRecyclerView = this.findView(R.id.rv);
        mNoteStateView = this.findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix(this.mTriggerEventNamePrefix);
        mAdaptor.setBizUrl(this.mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(this.getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page to 0 makes the next fetch ask for the first page, which the
                // presenter marks as first so the list is replaced.
                if (mPresenter != null) {
                    mAdaptor.setCurrentPage(0);
                    mPresenter.start();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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

    @Override
    public void onDestroyView() {
        // The receiver is removed here because it works on this view's adaptor and RecyclerView.
        EventBus.unregisterReceiver(this.mEventReceiver);
        super.onDestroyView();
    }

}

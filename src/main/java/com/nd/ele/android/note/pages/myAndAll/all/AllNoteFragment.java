/*
 * Shows a paged list of all notes for one target, sorted by latest or hottest, with
 * pull-to-refresh and load-more on scroll, and acts as the view for AllNotePresenter. afterCreate
 * reads the arguments, builds the presenter, wires the views and subscribes to note-change events.
 * The first fetch runs once, from afterCreate or onTabSelected, whichever finds the tab selected
 * with a presenter ready. The presenter takes page index and size from this view and calls back
 * showAllNotes, showNetError or setViewStatusCompleted. Edit and delete events patch the adapter
 * in place, and a delete makes onResume recheck load-more.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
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
 * 全部笔记
 */

public class AllNoteFragment extends AbsNoteTabFragment implements AllNoteContract.View {

    /**
     * Sent to the presenter as the page size, and also used in showAllNotes to decide that no
     * further page exists.
     */
    private final int PAGE_SIZE = 10;
    private NoteSimpleHeader mHeader;

    /**
     * The three keys match the bundle keys written by newInstance; afterCreate overwrites these
     * fields from the arguments whenever arguments are present.
     */
    @Restore("target_id")
    private String mTargetId;
    @Restore("from_where")
    private String mFromWhere;
    @Restore("biz_url")
    private String mBizUrl;

    private AllNoteContract.Presenter mPresenter;
    private NoteAdaptor mAdaptor;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;
    /**
     * Kept current by onScrolled and recomputed in checkIfNeedToLoadMore; it is compared with the
     * adapter's item count to detect the list end.
     */
    private int lastVisibleItem;
    private TextView mTvHowMany;
    private RadioGroup mRgChoose;
    private RadioButton mRBLatest;
    private RadioButton mRbHostest;
    /**
     * tabSelected records that the tab is showing; done makes sure the first load starts only
     * once, whichever of afterCreate or onTabSelected gets there first.
     */
    private boolean tabSelected = false;
    private boolean done = false;
    private RelativeLayout mRLForRadioGroup;
    public static AllNoteFragment newInstance(String targetId , String fromWhere , String bizUrl){
        AllNoteFragment fragment = new AllNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id" ,targetId );
        bundle.putString("from_where" ,fromWhere );
        bundle.putString("biz_url" ,bizUrl );
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mFromWhere = getArguments().getString("from_where" ,null);
            mBizUrl = getArguments().getString("biz_url" ,null );
        }
        // The presenter needs mTargetId, so it is built after the arguments are read, and before
        // initViews, because the adapter and listeners there use mPresenter.
        mPresenter = new AllNotePresenter(getContext(), this, transformSchedulers(), getDataLayer().getGateWayService(),
                getDataLayer().getNoteService(), mTargetId);
        initViews();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        // The radio buttons are read here, so this call must follow initViews.
        mPresenter.setFilteringType(getFilterType());
        // tabSelected may already be true from onTabSelected, or from initViews when opened from a
        // course page.
        if (tabSelected){
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_all_note;
    }

    private int getFilterType() {
        // Returns 0 when latest is checked, 1 when hottest is checked and -1 when neither is; the
        // presenter passes this value as the order of the search.
        return mRBLatest.isChecked() ? 0 : mRbHostest.isChecked() ? 1 : -1;
    }

    @Override
    public int getPageIndex() {
        // The adapter's current page is the index of the next request; 0 before the adapter
        // exists, and 0 makes the presenter replace the list instead of appending.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getResources().getString(R.string.ele_note_tab_all_note) : "";
    }

    private void initViews() {
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mTvHowMany = (TextView) findView(R.id.tv_notes_how_many);
        mRgChoose = (RadioGroup) findView(R.id.rg_choose);
        mRBLatest = (RadioButton) findView(R.id.rb_latest);
        mRbHostest = (RadioButton) findView(R.id.rb_hottest);
        // Changing the sort disables both buttons until showAllNotes or showNetError enables them
        // again, and resets the page to 0 so the result replaces the list.
        mRgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                mPresenter.setFilteringType(getFilterType());
                mRBLatest.setEnabled(false);
                mRbHostest.setEnabled(false);
                mSwipeRefreshLayout.setRefreshing(true);
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
            }
        });
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix("all_note_biz_view_");
        mAdaptor.setBizUrl( mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        updateTvHowMany();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(),
                R.color.navigation_title_second_pressed_color));
        // Same reset as a sort change, but the layout already shows its own spinner, so
        // setRefreshing is not called.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRBLatest.setEnabled(false);
                mRbHostest.setEnabled(false);
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end-of-list check runs only once scrolling has stopped, not on every scroll
                // step.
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
        mHeader = (NoteSimpleHeader) findView(R.id.nsh_all_note_header);
        mRLForRadioGroup = (RelativeLayout) findView(R.id.rl_for_radio_group);
        // Opened from a course: the header shows, the sort choice is hidden, and tabSelected is
        // set so afterCreate starts loading at once.
        if ("from_course_to_show_activity".equals(mFromWhere)) {
            mHeader.setVisibility(View.VISIBLE);
            mRLForRadioGroup.setVisibility(View.GONE);
            tabSelected = true;
        }
    }

    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
        }
        // Loads more only when the last item is visible, more pages may exist and no load is
        // running; with 10 items and last visible index 9, 9 + 1 == 10 passes.
        if (lastVisibleItem + 1 == mAdaptor.getItemCount()
                && !mAdaptor.isNoMorePage()
                && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            // The adapter's refreshing flag blocks repeat requests until showAllNotes or
            // showNetError clears it.
            mAdaptor.setRefreshing(true);
            mPresenter.fetchAllNotes();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered here because the receiver touches views that belong to this view hierarchy.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    /**
     * Set by delete events and consumed once by onResume.
     */
    private boolean checkNeedToLoadMore = false;

    /**
     * 在删除列表中某有一项数据后 , RecyclerView 的总项数的变化 不会触发 OnScrollListener 的回调 .
     * 这里在 fragment 的生命周期的某个时刻手动调用一次, 避免因数据量太少 ,而无法以触摸屏幕产生滚动的方式加载下一页的数据
     */
    @Override
    public void onResume() {
        super.onResume();
        if (checkNeedToLoadMore) {
            // Cleared before posting, so a run of deletions leads to a single check, 500 ms later
            // on the list's queue.
            checkNeedToLoadMore = false;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500);
        }
    }

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            // Events that arrive before the adapter exists, or that carry no NoteEvent, are
            // ignored.
            if (mAdaptor == null || o == null || !(o instanceof NoteEvent)) {
                return;
            }
            NoteEvent noteEvent = (NoteEvent) o;
            if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                mAdaptor.notifyItemChanged(noteEvent.getNote());
            } else if ("ele_note_cmp.del_note".equals(noteEvent.getType())
                    || "ele_note_cmp.my_note_reported_4_times".equals(noteEvent.getType())) {
                // A deleted or reported note leaves the list, so the empty view and the count text
                // are updated, and a load-more check is queued for the next resume.
                mAdaptor.notifyItemRemoved(noteEvent.getNote());
                showRecyclerViewOrStateView();
                updateTvHowMany();
                checkNeedToLoadMore = true;
            }
        }
    };


    @Override
    public void onTabSelected() {
        tabSelected = true;
        // Only the first selection with a presenter loads; when selected before afterCreate,
        // afterCreate starts the load instead.
        if (mPresenter != null && !done) {
            done = true;
            // Old rows are cleared before this first load is shown.
            mAdaptor.clearData();
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showAllNotes(PageResult<NoteVo> NoteVoPageResult, boolean replace) {
        int pagingLength = CommonUtil.getPageResultLength(NoteVoPageResult);
        mAdaptor.addPage();
        // No more pages when this page is short, for example 7 < 10, or when the adapter's page
        // result count equals PAGE_SIZE.
        mAdaptor.setNoMorePage(pagingLength < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);
        // replace is true when the request was made with page index 0; the count text only changes
        // then.
        if (replace) {
            mAdaptor.replaceData(NoteVoPageResult);
            updateTvHowMany();
        } else {
            mAdaptor.addData(NoteVoPageResult);
        }
        mAdaptor.notifyDataSetChanged();
        // The buttons and spinner are restored after 500 ms, while the adapter's refreshing flag
        // is cleared at once, so load-more is possible again straight away.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRBLatest.setEnabled(true);
                mRbHostest.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    private void updateTvHowMany() {
        // The count from the adapter is styled by getBlueNumber, put into the format resource, and
        // rendered as HTML markup.
        mTvHowMany.setText(Html.fromHtml(String.format(
                getResources().getString(R.string.ele_note_all_notes_how_many),
                CommonUtil.getBlueNumber(getContext(), mAdaptor.getPageResultCount()))));
    }

    @Override
    public void showCancelPraise(String noteId) {

    }

    @Override
    public void showExcerpt(String noteId) {

    }

    @Override
    public void showNetError() {
        // Undoes every loading state set by refresh, sort change and load-more, so the user can
        // retry.
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);
        mRBLatest.setEnabled(true);
        mRbHostest.setEnabled(true);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
        updateTvHowMany();
    }

    @Override
    public void showPraise(String noteId) {

    }

    public void showRecyclerViewOrStateView() {
        // With zero adapter items the empty state replaces the list; otherwise the list is shown
        // and the state view hidden.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mNoteStateView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Shows the child notebooks of one notebook as a list that the user can pull to refresh, with an
 * empty-state view when there are no rows. afterCreate reads the five arguments, builds a
 * BookListPresenter with the notebook and unit ids, wires the views, and starts the first load.
 * The presenter calls back into showMyNoteBooks, showNetError and setViewStatusCompleted, which
 * fill the BookAdaptor and toggle the spinner and the empty view. The adaptor is the shared state:
 * it holds the rows, the current page, and the refreshing and no-more-page flags that the refresh
 * and scroll listeners check.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.pages.myAndAll.BookAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

import java.util.List;

public class BookListFragment extends BaseFragment implements BookListContract.View {

    @Restore("unit_id")
    private String mUnitId;
    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;
    private BookListContract.Presenter mPresenter;
    private BookAdaptor mAdaptor;
    /**
     * Adapter position of the last row on screen, updated on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    private final int PAGE_SIZE = 10;

    private NoteSimpleHeader mHeader;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;

    private void initViews() {
        mHeader = findView(R.id.header);
        // A null or empty notebook name falls back to the generic header title string.
        mHeader.getCenterView().setText(TextUtils.isEmpty(mNoteBookName) ? getResources().getString(R.string.ele_note_header_title) : mNoteBookName);

        mSwipeRefreshLayout = findView(R.id.eui_srl);
        mRecyclerView = findView(R.id.rv);
        mNoteStateView = findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor = new BookAdaptor(this);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setTriggerEventNamePrefix(mTriggerEventNamePrefix);
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adaptor is cleared before the new request, so a refresh shows only freshly
                // fetched rows.
                if (mPresenter != null) {
                    mAdaptor.clearData();
                    mPresenter.start();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the final row, the adaptor reports
                // more pages, no load is in flight, and the list is non-empty. For example, with
                // 10 rows the last index 9 gives 9 + 1 == 10 and passes this check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisibleItem + 1) == mAdaptor.getItemCount() &&
                        !mAdaptor.isNoMorePage() &&
                        !mAdaptor.isRefreshing() &&
                        mAdaptor.getItemCount() > 0) {

                    mSwipeRefreshLayout.setRefreshing(true);
                    // The adaptor's refreshing flag is set before the fetch so further idle events
                    // cannot start a second request until a result or error clears it.
                    mAdaptor.setRefreshing(true);
                    mPresenter.fetchNoteBooks();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only a LinearLayoutManager can report the last visible position, so
                // lastVisibleItem keeps its old value under any other manager.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }
        });

    }

    public static BookListFragment newInstance(String unitId, String noteBookId, String noteBookName
            , String triggerEventNamePrefix, String bizUrl) {
        BookListFragment fragment = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);
        bundle.putString("note_book_id", noteBookId);
        bundle.putString("note_book_name", noteBookName);
        bundle.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        bundle.putString("biz_url", bizUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        if (getArguments() != null) {
            mNoteBookId = getArguments().getString("note_book_id", null);
            mNoteBookName = getArguments().getString("note_book_name", null);
            mUnitId = getArguments().getString("unit_id", null);
            mTriggerEventNamePrefix = getArguments().getString("trigger_event_name_prefix", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }
        // The presenter is created before initViews so the refresh listener finds it non-null, and
        // initViews must run before the spinner is shown below.
        mPresenter = new BookListPresenter(this, transformSchedulers(), getDataLayer().getGateWayService()
                , mNoteBookId, mUnitId);
        initViews();

        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_book_list;
    }

    @Override
    public int getPageIndex() {
        // Returns 0 until initViews has created the adaptor.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMyNoteBooks(List<NoteBookVo> noteBookVos, boolean isSuccess) {
        // The page count grows and no-more-page is set on every call. A successful result replaces
        // the rows; a failed one appends.
        mAdaptor.addPage();

        // On a fetch that completes, the presenter calls this twice: first from onNext with the
        // children and true, then from onCompleted with null and false.
        mAdaptor.setNoMorePage(true);
        if (isSuccess) {
            mAdaptor.replaceData(noteBookVos);
        } else {
            mAdaptor.addData(noteBookVos);
        }
        mAdaptor.notifyDataSetChanged();

        // The spinner is hidden after a 500 ms delay, but the adaptor's refreshing flag is cleared
        // at once, so the scroll check can pass again before the spinner disappears.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);

        // With no rows, the empty-state view replaces the list. The list is made INVISIBLE, not
        // GONE, so it still keeps its place in the layout.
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
    public void showNetError() {
        // Rows that are already loaded stay visible on an error; the empty-state view shows only
        // when the adaptor holds no rows.
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);

        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }
}

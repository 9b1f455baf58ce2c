/*
 * Shows the current user's note books in a paged list, with a header line built from the user's
 * name and note count, and acts as the view side of MyNoteContract. Full loads go through
 * MyNotePresenter.start and are triggered from afterCreate (when the tab was already selected),
 * onResume or onTabSelected, with the done flag keeping them from repeating. Swipe-to-refresh
 * resets to page 0 and reloads, while scrolling to the end fetches only the next page. The
 * presenter reads the page index and size back through getPageIndex and getPageSize and returns
 * results through the show methods. Note add or delete events clear the list and reset done, so
 * the next resume reloads everything.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.pages.myAndAll.BookAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.imapp.fix.Hack;

public class MyNoteFragment extends AbsNoteTabFragment implements MyNoteContract.View {

    /**
     * Page size handed to the presenter; a returned page shorter than this ends paging.
     */
    private final int PAGE_SIZE = 10;
    private BookAdaptor mAdaptor;
    private RecyclerView mRecyclerView;
    private MyNoteContract.Presenter mPresenter;
    private TextView mTvUserInfo;
    private String mUserName = "";
    private int mNotesNum;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private NoteStateView mNoteStateView;
    /**
     * Updated on every scroll in onScrolled and read when scrolling stops to decide whether the
     * end of the list was reached.
     */
    private int lastVisibleItem;
    /**
     * Set by onTabSelected so that afterCreate can start loading if the tab was selected before
     * the presenter existed.
     */
    private boolean tabSelected = false;
    /**
     * True once a full load has been started; only the note change receiver sets it back to false,
     * which lets the next onResume reload.
     */
    private boolean done = false;

    {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * These keys match the argument keys written by newInstance.
     */
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * Registered in afterCreate for EVENT_NOTE_CHANGE and unregistered in onDestroyView; the
     * mAdaptor null check drops events that arrive before the views exist.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        {
            if(Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onEvent(String s, Object o) {
            if (mAdaptor != null && o != null && o instanceof NoteEvent) {
                NoteEvent noteEvent = (NoteEvent) o;
                // Only add and delete events invalidate the list; clearing it empties the screen,
                // and done = false makes the next onResume start a fresh load.
                if ("ele_note_cmp.add_note".equals(noteEvent.getType()) || "ele_note_cmp.del_note".equals(noteEvent.getType())) {
                    done = false;
                    mAdaptor.clearData();
                }
            }
        }
    };

    private void initViews() {
        mTvUserInfo = (TextView) findView(R.id.tv_user_info);
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor = new BookAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix("my_note_book_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if(Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // A refresh gesture before the presenter is built does nothing.
                if (mPresenter != null) {
                    done = true;
                    // Page 0 makes the presenter pass isReplace true, so the first page replaces
                    // the list instead of being appended.
                    mAdaptor.setCurrentPage(0);
                    mPresenter.start();
                }
            }
        });

        //上拉刷新
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if(Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops at the end, for example 10 items with
                // lastVisibleItem 9 gives 9 + 1 == 10, or when the count is at or below that
                // position after a clear, and only while pages remain and no load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1 == mAdaptor.getItemCount() || mAdaptor.getItemCount() <= lastVisibleItem)
                        && !mAdaptor.isNoMorePage()
                        && !mAdaptor.isRefreshing()) {

                    // Marking the adaptor busy before the request keeps a second idle event from
                    // firing another fetch until showMyNoteBooks or showNetError clears the flag.
                    mAdaptor.setRefreshing(true);
                    mSwipeRefreshLayout.setRefreshing(true);
                    // Calls only fetchMyNoteBooks, not start, so the count and user name are not
                    // reloaded while paging.
                    mPresenter.fetchMyNoteBooks();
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
     * The arguments written here are read back in afterCreate.
     */
    public static MyNoteFragment newInstance(String targetId, String bizUrl) {
        MyNoteFragment fragment = new MyNoteFragment();
        Bundle bd = new Bundle();
        bd.putString("target_id", targetId);
        bd.putString("biz_url", bizUrl);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }
        initViews();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");

        // Built after initViews because the presenter's callbacks touch the views created there.
        mPresenter = new MyNotePresenter(this, transformSchedulers(), getDataLayer().getGateWayService());

        // Catches up on an onTabSelected call that came before mPresenter existed and therefore
        // could not start loading.
        if (tabSelected) {
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_my_note;
    }

    @Override
    public int getPageIndex() {
        // Before the adaptor exists the index is 0, which the presenter treats as a replacing
        // first page.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public String getTitle(Context context) {
        // A null context yields an empty title.
        return (context != null) ? context.getResources().getString(R.string.ele_note_tab_my_note) : "";
    }


    @Override
    public void onDestroyView() {
        // Paired with the registration in afterCreate, so the receiver stops touching this view's
        // adaptor once the view is gone.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first load, done stays true, so an ordinary resume does not reload; only a
        // note add or delete event re-enables this path.
        if (!done && mPresenter != null) {
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    public void onTabSelected() {
        tabSelected = true;
        if (mPresenter != null && !done) {
            done = true;
            mPresenter.start();
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMyNoteBooks(PageResult<NoteBookVo> result, boolean isReplace) {
        // The result can be null when the request completed without data, because the presenter
        // applies defaultIfEmpty(null).
        int dataSize = CommonUtil.getPageResultLength(result);

        mAdaptor.addPage();
        // For example, a page of 7 items (7 < 10) ends paging, and a full page of 10 ends it only
        // when getPageResultCount equals 10.
        mAdaptor.setNoMorePage(dataSize < PAGE_SIZE
                || mAdaptor.getPageResultCount() == PAGE_SIZE);

        // isReplace is true when the request was for page index 0.
        if (isReplace) {
            mAdaptor.replaceData(result);
        } else {
            mAdaptor.addData(result);
        }
        mAdaptor.notifyDataSetChanged();
        showUserInfo(null);
        // Hides the spinner again 500 ms later, in addition to the immediate hide inside
        // showUserInfo.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            {
                if(Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);

        // Clears the busy flag set by the scroll listener so further end-of-list loads are
        // allowed.
        mAdaptor.setRefreshing(false);

        // The empty state replaces the list only when nothing is loaded at all.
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
    public void showMyNotesNum(int num) {
        // The presenter sends -1 on error and 0 for an empty response; neither overwrites
        // mNotesNum, so the header keeps the last known count, which starts at 0.
        if (num > 0) {
            mNotesNum = num;
            showUserInfo(null);
        }
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        // After a failed load, items already shown stay visible; the empty view appears only if
        // the list is empty.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
        showUserInfo(null);
    }

    @Override
    public void showUserInfo(UcUserDisplayFacade userInfo) {
        // A null userInfo, as passed by this class's own callers, keeps the last name and only
        // re-renders the header with the current count.
        if (userInfo != null && userInfo.getOrgExinfo() != null) {
            mUserName = userInfo.getOrgExinfo().getRealName();
        }

        // The plural form is chosen by mNotesNum, and the format receives the name first and then
        // the count.
        mTvUserInfo.setText(String.format(getResources().getQuantityString(R.plurals.ele_note_user_info, mNotesNum), mUserName, mNotesNum));
        mTvUserInfo.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

}

/*
 * Shows one course target's notes as a paged RecyclerView list with pull-to-refresh and
 * load-on-scroll-end, driven by a CourseNotePresenter. The NoteAdaptor holds the page counter, the
 * in-flight and no-more-pages flags, and the environment (2 when the course has been studied, 1
 * otherwise); the presenter reads the page through getPageIndex and getPageSize and answers
 * through showNotes, showNetError or setViewStatusCompleted. afterCreate must read the arguments,
 * build the presenter, run initViews, register the event receiver and only then start the first
 * load. The receiver switches environment on a study event and applies note add, edit and delete
 * events to the list, and onDestroyView unregisters it.
 */
package com.nd.ele.android.note.pages.course;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * desc:课程页面下方fragment
 */

public class CourseNoteFragment extends BaseFragment implements CourseNoteContract.View {
    /**
     * Restored under the same keys that newInstance writes into the arguments, and afterCreate
     * reads them again from those arguments.
     */
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("course_study_yet")
    private boolean mHasStudyYet;
    private CourseNoteContract.Presenter mPresenter;
    private EventReceiver mEventReceiver;
    /**
     * Starts true and is never changed in this class, so afterCreate always starts the first load.
     */
    private boolean tabSelected = true;
    /**
     * Last visible adapter position, updated on every scroll and read again inside
     * checkIfNeedToLoadMore.
     */
    private int lastVisibleItem;
    /**
     * Set after a delete event and consumed once by onResume.
     */
    private boolean checkNeedToLoadMore = false;
    /**
     * Page size handed to the presenter; a returned page shorter than this ends paging.
     */
    private final int PAGE_SIZE = 10;

    public static CourseNoteFragment newInstance(String targetId, boolean hasStudyYet, String bizUrl) {
        CourseNoteFragment fragment = new CourseNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);
        bundle.putBoolean("course_study_yet", hasStudyYet);
        fragment.setArguments(bundle);
        return fragment;
    }


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteAdaptor mAdaptor;
    private NoteStateView mNoteStateView;
    private NestedScrollView mNoteStateLayout;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Argument values override restored ones; a missing target or URL falls back to null and
        // the study flag to false.
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mHasStudyYet = getArguments().getBoolean("course_study_yet", false);
            mBizUrl = getArguments().getString("biz_url", null);
        }

        // Missing values are only logged, so the presenter and adaptor are still built with a null
        // target id or URL.
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(mBizUrl)) {
            String text = (TextUtils.isEmpty(mTargetId) ? "target_id is Empty. " : "") + (TextUtils.isEmpty(mBizUrl) ? "biz_url is Empty. " : "");
            Log.d("CourseNote", text);
        }

        // Must come before initViews, which passes mPresenter to the adaptor; reversing the order
        // would leave the adaptor with a null presenter.
        mPresenter = new CourseNotePresenter(getContext(), this, transformSchedulers(),
                getDataLayer().getGateWayService(), getDataLayer().getNoteService(), mTargetId);
        mPresenter.setHasStudyYet(mHasStudyYet);
        initViews();

        //注册事件广播
        mEventReceiver = new EventReceiver() {
            @Override
            public void onEvent(String event, Object o) {
                // Drops events that arrive before initViews has created the adaptor.
                if (mAdaptor == null) {
                    return;
                }
                if ("ele_note_cmp.EVENT_NOTE_COURSE_STUDY".equals(event)) {
                    // A null payload counts as studied; any other payload must be a Boolean or the
                    // cast throws. For example, a payload of false gives environment 1.
                    boolean newStudyed = o != null ? (boolean) o : true;
                    int newEnv = newStudyed ? 2 : 1;

                    // Reloads only when the environment actually changes, clearing the old list
                    // and showing the spinner before the presenter starts.
                    if (newEnv != mAdaptor.getEnviroment()) {
                        mAdaptor.setEnviroment(newEnv);
                        mAdaptor.clearData();
                        mHasStudyYet = newStudyed;
                        mPresenter.setHasStudyYet(newStudyed);
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPresenter.start();
                    }

                } else if ("ele_note_cmp.EVENT_NOTE_CHANGE".equals(event)) {
                    if (o instanceof NoteEvent) {
                        NoteEvent noteEvent = (NoteEvent) o;
                        if ("ele_note_cmp.add_note".equals(noteEvent.getType())) {
                            //新增笔记 => 只加到我课程的笔记list
                            if (2 == mAdaptor.getEnviroment()) {
                                // New notes are prepended only in environment 2, so a list shown
                                // in environment 1 is left as it is.
                                mAdaptor.addNoteAtFirtIndex(noteEvent.getNote());
                                mAdaptor.notifyDataSetChanged();
                                mAdaptor.notifyItemChanged(0);
                            }
                        } else if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                            //编辑 => 更新
                            mAdaptor.notifyItemChanged(noteEvent.getNote());
                        } else if ("ele_note_cmp.del_note".equals(noteEvent.getType())) {
                            //删除
                            mAdaptor.notifyItemRemoved(noteEvent.getNote());
                            // Marks that a check for the next page is needed, since a removal can
                            // leave the list too short to scroll and so never fire an idle-scroll
                            // check.
                            mAdaptor.notifyItemChanged(0);
                            //回到页面时检查是否需要加载更多
                            checkNeedToLoadMore = true;
                        }
                    }
                }
            }
        };

        // Registers for both event names this receiver handles; onDestroyView unregisters it.
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE", "ele_note_cmp.EVENT_NOTE_COURSE_STUDY");

        if (tabSelected) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateLayout = (NestedScrollView) findView(R.id.note_state_layout);

        mNoteStateView.setEmptyDefaultImage( R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mAdaptor.setTargetId(mTargetId);
        mAdaptor.setEnviroment(mHasStudyYet ? 2 : 1);
        // Chosen from the study state at creation; showNotes sets it again because a study event
        // can change mHasStudyYet later.
        mAdaptor.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the counter so that getPageIndex returns 0 for the reload request.
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when scrolling stops, not on every scrolled pixel.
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

    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        // Loads the next page only when the final item is visible (for example, with 10 items the
        // last visible index is 9 and 9 + 1 == 10), more pages remain, and no request is in
        // flight. The refreshing flag is set before start so a second idle event cannot send a
        // duplicate request.
        if ((lastVisibleItem + 1 == mAdaptor.getItemCount()) && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            mAdaptor.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_course_tab;
    }

    @Override
    public int getPageIndex() {
        // The presenter uses this counter to choose which page to request; showNotes advances it
        // after each reply.
        return mAdaptor.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so that later events cannot reach a fragment whose views are
        // gone.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            // Runs the check 500 ms later on the RecyclerView's queue instead of immediately on
            // resume.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500L);
        }
    }

    @Override
    public void showNotes(PageResult<NoteVo> noteVoPageResult, boolean isReplace) {
        mAdaptor.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");
        int count = CommonUtil.getPageResultLength(noteVoPageResult);
        // Advances the page counter used by getPageIndex for the next request. A first page is
        // followed by page 1 however many first-page loads came back.
        if (isReplace) {
            mAdaptor.setCurrentPage(0);
        }
        mAdaptor.addPage();
        // Ends paging when the page came back short (for example, 7 < 10) or when the adaptor's
        // page result count equals PAGE_SIZE; a full page of 10 keeps paging open unless the
        // adaptor's count is also 10.
        mAdaptor.setNoMorePage(count < PAGE_SIZE || (mAdaptor.getPageResultCount() == PAGE_SIZE));
        if (isReplace) {//是否需要替换原始数据
            mAdaptor.replaceData(noteVoPageResult);
        } else {
            mAdaptor.addData(noteVoPageResult);
        }
        mAdaptor.notifyDataSetChanged();
        // Only the spinner waits 500 ms; the adaptor's refreshing flag below is cleared at once,
        // so a scroll-end load can start while the spinner is still showing.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500L);
        mAdaptor.setRefreshing(false);
        // INVISIBLE rather than GONE keeps each view's space in the layout while the other view is
        // shown.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.showEmpty();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

}

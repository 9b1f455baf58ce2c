/*
 * Shows a pull-to-refresh, paged list of registrations for a fixed status, with long-press to
 * cancel one. Data reaches showContent by two routes: a store binding subscribed once at creation,
 * and page fetches from requestData. showContent clears the list when pageNo is 0, then appends
 * the page and sets the adapter's bottom state. Reaching the end of the list while the bottom
 * state is 3 advances pageNo and fetches again. Pull-to-refresh, a received count-changed event
 * and a successful cancel each reload from page 0, and refresh and cancel also post a
 * count-refresh event.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineEnrollUnderwayAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Description: 报名中
 */
public class EleMyStudyEnrollUnderwayFragment extends BaseStudyTabFragment implements SwipeRefreshLayout.OnRefreshListener, EleStudyMineOnClickListener, EleStudyMineEnrollUnderwayAdapter.IOnLongClick {

    private SimpleHeader mHeaderView;
    private EuiSwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvObligations;
    private LinearLayoutManager mLinearLayoutManager;
    private EleMyStudyCommonStateView mCommonStateView;
    /**
     * Status filter passed unchanged to every store call in this class.
     */
    private int status = 4;
    /**
     * pageNo is the zero-based page sent to the store; any result that arrives while it is 0
     * replaces the whole list instead of appending.
     */
    private int pageNo = 0, maxPage = 0, pageSize = 15;
    /**
     * Written on every scroll and read when scrolling stops, to tell whether the end of the list
     * is showing.
     */
    private int lastVisibleItem;
    private EleStudyMineEnrollUnderwayAdapter mAdapter;
    private List<Registration> mDataList = new ArrayList<>();
    /**
     * Set from CommonUtils on each non-empty page; setBottomState only trusts the total-count
     * comparison while it is true.
     */
    private boolean isCanPage = false;

    public EleMyStudyEnrollUnderwayFragment() {
        // Boolean.FALSE unboxes to false, so the body never runs; it only leaves a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EleMyStudyEnrollUnderwayFragment newInstance() {
        return new EleMyStudyEnrollUnderwayFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_enroll_underway;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before the list is set up, and the adapter must exist
        // before initEvents attaches to it and before any result reaches showContent.
        initView();
        initListView();
        initEvents();
        bindDefer();
        requestData();
    }

    private void bindDefer() {
        // defer calls bindList on the IO scheduler at subscription time, not while the chain is
        // built. Each emission goes to showContent just like a fetched page. The subscription is
        // not stored, so nothing here unsubscribes it.
        Observable.defer(new Func0<Observable<PagerResultRegistrations>>() {
            @Override
            public Observable<PagerResultRegistrations> call() {
                return PagerResultRegistrationsStore.get().bindList(status);
            }
        })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations pagerResultRegistrations) {
                        showContent(pagerResultRegistrations);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });

    }

    private void initListView() {
        // The state view starts on content, so the empty view shows only once a response says
        // there is nothing.
        mCommonStateView.showContent();
        mAdapter = new EleStudyMineEnrollUnderwayAdapter(getActivity(), this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvObligations.setLayoutManager(mLinearLayoutManager);
        mRvObligations.setHasFixedSize(true);
        mRvObligations.setAdapter(mAdapter);
    }


    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        mRvObligations.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //状态改变
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1) == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3) {
                    // Fires only when scrolling stops on the adapter's last position and the
                    // bottom state is 3. For example, with 16 adapter items the last visible
                    // position must be 15. Switching to state 0 before the request stops another
                    // idle event from fetching the same page again.
                    mAdapter.setBottomState(0);
                    pageNo++;
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns -1 when nothing is visible, which cannot match any item count in the
                // check above.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mAdapter.setiOnLongClick(this);
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mSrlContainer = (EuiSwipeRefreshLayout) findViewCall(R.id.ele_esrl_obligations);
        mRvObligations = (RecyclerView) findViewCall(R.id.ele_rv_obligations);
        mCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_fl_common_state_obligations);
    }

    /**
     * 获取分页数据
     */
    private void requestData() {
        // Fetches page pageNo on the IO scheduler and delivers it on the main thread. On failure
        // the spinner stops and the bottom state becomes 1. pageNo is not rolled back, so a bottom
        // tap retries the same page.
        PagerResultRegistrationsStore.get()
                .getRegistrations(pageSize, pageNo, status)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations pagerResultRegistrations) {
                        showContent(pagerResultRegistrations);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * 设置底部状态
     */
    private void setBottomState(PagerResultRegistrations registrations, int pageSize) {
        // Bottom state is 2 when the page is empty or shorter than pageSize, or, with paging on,
        // when the list holds the total. Otherwise it is 3. With pageSize 15, a
        // 9-item page gives 2 and a full page usually gives 3. This runs after the page is
        // appended, so mDataList.size() already includes it.
        if (registrations.getItems().isEmpty() || registrations.getItems().size() < pageSize
                || (registrations.getTotalCount() == mDataList.size() && isCanPage)) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
    }


    /**
     * 请求刷新数据
     */
    private void requestRefreshData() {
        // The old items stay on screen until the response arrives, because showContent clears them
        // only then.
        pageNo = 0;
        requestData();
    }


    /**
     * 设置页面数据
     */
    private void showContent(PagerResultRegistrations pagerResultRegistrations) {
        if (mRvObligations.getVisibility() == View.GONE) {
            mRvObligations.setVisibility(View.VISIBLE);
        }
        // This check comes after mRvObligations has already been used, so it only stops the rest
        // of the update.
        if (mCommonStateView == null) {
            return;
        }

        if (mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }

        // A refresh or cancel reload therefore replaces the list instead of appending to it.
        if (pageNo == 0) {
            mDataList.clear();
        }

        if (pagerResultRegistrations != null && !pagerResultRegistrations.getItems().isEmpty()) {
            mCommonStateView.showContent();
            // maxPage is the ceiling of total over pageSize: a total of 30 gives 2, and 31 gives
            // 31/15 + 1 = 3.
            if (pagerResultRegistrations.getTotalCount() % pageSize == 0) {
                maxPage = pagerResultRegistrations.getTotalCount() / pageSize;
            } else {
                maxPage = pagerResultRegistrations.getTotalCount() / pageSize + 1;
            }
            mDataList.addAll(pagerResultRegistrations.getItems());
            isCanPage = CommonUtils.isCanPage(pagerResultRegistrations.getTotalCount(), pageSize);
            setBottomState(pagerResultRegistrations, pageSize);
            mAdapter.setData(mDataList);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        } else {
            // A null or empty page ends paging. The empty view appears only if nothing is held, so
            // an empty later page leaves earlier items in place. On page 0 the list was just
            // cleared, so an empty first page shows the empty view.
            mAdapter.setBottomState(2);
            if (mDataList.size() == 0) {
                mCommonStateView.showEmpty();
            }
        }
    }

    @Override
    public void onRefresh() {
        requestRefreshData();
        // Besides reloading this list, asks other listeners to refresh their status counts.
        EventBus.postEvent("event_refresh_my_study_status_count");
    }

    @Override
    public void onItemClick(EleStudyListItem itemData) {

    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem itemData) {

    }

    @Override
    public void onLongClick(final String unitId) {
        showCancleDialog(unitId);

    }

    /**
     * 显示取消弹框
     *
     * @param unitId
     */
    private void showCancleDialog(final String unitId) {
        // The builder lets safeShowDialogFragment decide whether to create the dialog; it shows it
        // under CommonConfirmDlg.TAG.
        ViewUtil.IDialogBuilder<CommonConfirmDlg> dialogBuilder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getCancelConfirmDlg(unitId);
            }
        };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), dialogBuilder, CommonConfirmDlg.TAG);
    }

    private CommonConfirmDlg getCancelConfirmDlg(final String unitId) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                // Left button only dismisses; the right button confirms the cancel.
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // The cancel request is started before dismissing, and its result is handled in
                // requestForCancel, independent of the dialog.
                requestForCancel(unitId);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    /**
     * 请求取消报名
     *
     * @param unitId
     */
    private void requestForCancel(final String unitId) {

        // Unlike the other calls, there is no subscribeOn here, so the work runs on whatever
        // scheduler the store's observable uses; results come back on the main thread. On success
        // the list reloads from page 0, a count refresh is posted and a toast is shown. Errors go
        // to a snackbar.
        PagerResultRegistrationsStore.get().cancelRegister(unitId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        pageNo = 0;
                        EventBus.postEvent("event_refresh_my_study_status_count");
                        requestData();
                        Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });

    }

    @Override
    public void onBottomLoadMoreClick() {
        //上拉加载更多
        if (1 == mAdapter.getLoadState()) {
            // Load state 1 is set only by a failed page request, so a tap on the bottom row
            // retries that page with the same pageNo. State 0 marks the load as running.
            mAdapter.setBottomState(0);
            requestData();
        }
    }


    @ReceiveEvents(name = "event_on_study_status_enrolling_count_changed")
    public void onEnrollingCountChanged() {
        // Reloads from page 0 whenever an event with this name is delivered to this fragment.
        requestRefreshData();
    }

}

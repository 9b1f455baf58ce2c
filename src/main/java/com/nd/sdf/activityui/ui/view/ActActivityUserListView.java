/*
 * Shows the users of one activity in a pull-to-refresh list, loaded page by page through a
 * background task and displayed by an adapter. setData must run before any load, because it stores
 * the host Activity and the item-view factory and then builds the adapter with offset paging.
 * doGetActivityUserListTask starts the list request, and the call style picks the offset and
 * limit; the pull gestures and the reload button all route into it with the last stored activity
 * id. Both task types report to one shared callback, which updates the adapter and then closes
 * whichever list indicator the call style opened.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.ui.adapter.ActActivityUserListAdapter;
import com.nd.sdf.activityui.ui.presenter.ActVOrgIdPresenter;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActActivityUserListView extends ActBaseViewContainer implements ActCustomPullToRefreshListView.PullToActionListener {
    private ActCustomPullToRefreshListView mLvActUser;
    private Activity mActivity;
    private ActActivityProcessTask mGetActivityUserTask;
    private ActActivityUserListAdapter mAdapter;
    private ICreateActivityUserItemView mItemView;
    private String activity_id;

    /**
     * Serves both the list task and the user-info task; the task type each task was built with
     * selects the branch below.
     */
    private ActAsyncTaskCallback mTaskCallback = new ActAsyncTaskCallback() {
        @Override
        public void processOnPostExecute(int taskType, ActCallStyle callStyle, Object result) {
            // Results are dropped when setData has not run yet, after onDestroy, or while the host
            // is finishing.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }


            // 14: activity user list
            if (taskType == 14) {
                // An Exception result skips the adapter update, but the indicator handling at the
                // end still runs.
                if (result != null && !(result instanceof Exception)) {
                    List<?> userList = null;
                    try {
                        // If the cast fails, the exception is printed, userList stays null and
                        // becomes an empty list below, so the adapter is cleared rather than left
                        // stale.
                        userList = mItemView.castToRealListData(result);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    StringBuilder builder = new StringBuilder();
                    if (userList == null) {
                        userList = new ArrayList<>();
                    } else {
                        for (Object o : userList) {
                            if (o != null && o instanceof ActActivityUserModule) {
                                builder.append(((ActActivityUserModule) o).getUid()).append(",");
                            }
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.updateData(userList);
                    }

                    // Runs after updateData, so the cache lookup sees the new rows.
                    ActUserUtil userUtil = new ActUserUtil();
                    userUtil.setUserFromCache(mAdapter);
                }
            } else if (taskType == 24) {
                // 24: user info list
                if (result != null) {
                    try {
                        // A non-Map result or a missing adapter throws here; the exception is
                        // printed and the previous user map is kept.
                        Map map = (Map) result;
                        mAdapter.setUserMap(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The user-info task uses CALL_STYLE_NONE and the reload path uses CALL_STYLE_INIT;
            // neither matches here, so neither closes an indicator.
            if (callStyle == ActCallStyle.CALL_STYLE_REFLASH) {
                mLvActUser.onRefreshComplete();
            } else if (callStyle == ActCallStyle.CALL_STYLE_LOADMORE) {
                mLvActUser.onLoadMoreComplate();
            }
        }
    };

    public ActActivityUserListView(Context context) {
        this(context, null);
    }

    public ActActivityUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated before initView looks up the list by id.
        setContentView(R.layout.act_activity_user_list_view);
        initView();
        initEvent();
    }

    /**
     * "suid" is added only for a signed-in user and "v_org_id" only when a virtual org is
     * available, so the map can be empty.
     */
    private void initData() {
        Map<String, String> extParam = new HashMap<>();
        if (!UCManager.getInstance().isGuest()) {
            extParam.put("suid", String.valueOf(UCManager.getInstance().getCurrentUserId()));
        }
        if (ActivityUiUtil.isVOrgAvailable()) {
            extParam.put("v_org_id", String.valueOf(ActVOrgIdPresenter.getVOrgId(false)));
        }

        // The adapter is built only on the first call, so a later setData keeps the first item
        // view and page info and replaces only the extra params.
        if (mAdapter == null) {
            ActOffsetActPageInfo pageInfo = new ActOffsetActPageInfo();
            mAdapter = new ActActivityUserListAdapter(mActivity, pageInfo, mItemView);
        }
        mAdapter.setUserInfoExtraParams(extParam);
        mLvActUser.setAdapter(mAdapter);
    }

    private void initEvent() {
        mLvActUser.setPullToActionListerner(this);
        // Retries the first load with the last activity id passed to doGetActivityUserListTask.
        setOnReloadClickListener(new ActOnReloadClickedListener() {
            @Override
            public void onReloadClicked() {
                doGetActivityUserListTask(ActCallStyle.CALL_STYLE_INIT, activity_id);
            }
        });
    }

    private void initView() {
        mLvActUser = (ActCustomPullToRefreshListView) this.findViewById(R.id.lv_act_user);
        // BOTH enables pull-down refresh and pull-up load-more.
        mLvActUser.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
        this.setHideContentWhenInitLoading(true);
    }

    /**
     * Needs setData first, since mItemView and mAdapter are dereferenced here.
     */
    public void doGetActivityUserListTask(ActCallStyle callStyle, String activity_id) {
        // fetch activity user list.
        this.activity_id = activity_id;
        // Only one list task runs at a time; a call made while one is running starts nothing.
        if (mGetActivityUserTask == null || !mGetActivityUserTask.isRunning()) {
            // The list is told which action is pending before the task starts, so the callback can
            // close the matching indicator.
            mLvActUser.setPageCtrlAction(callStyle);
            mGetActivityUserTask = new ActActivityProcessTask(mCtx,
                    this, 14,
                    callStyle, mTaskCallback);

            // Offset and limit come from the adapter's page info for this call style, e.g. a
            // refresh versus the next page for load-more.
            mGetActivityUserTask.doExecute(mItemView.getRealListDataType(),
                    activity_id,
                    mAdapter.getPageInfo().getOffsetForRequest(callStyle),
                    mAdapter.getPageInfo().getLimitForRequest(callStyle), "");
        }
    }


    /**
     * Null or empty params start nothing; each other call creates a new task, and the list task's
     * one-at-a-time check does not apply to it.
     */
    public void doGetUserInfoListTask(String params) {
        if (!TextUtils.isEmpty(params)) {
            new ActActivityProcessTask(mCtx, this, 24, ActCallStyle.CALL_STYLE_NONE, mTaskCallback).execute(params);
        }
    }

    /**
     * The fields are nulled first, so a task that still completes hits the early return in the
     * callback.
     */
    public void onDestroy() {
        mActivity = null;
        mLvActUser = null;
        mAdapter.destroy();

        if (mGetActivityUserTask != null && mGetActivityUserTask.isRunning()) {
            // cancel(false) lets a running body finish; its result is then ignored by the callback
            // guard.
            mGetActivityUserTask.cancel(false);
        }
        mGetActivityUserTask = null;

        mItemView = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        doGetActivityUserListTask(ActCallStyle.CALL_STYLE_REFLASH, activity_id);
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        doGetActivityUserListTask(ActCallStyle.CALL_STYLE_LOADMORE, activity_id);
    }

    /**
     * Entry point for the host; call it before any load request.
     */
    public void setData(Activity activity, ICreateActivityUserItemView itemView) {
        this.mActivity = activity;
        this.mItemView = itemView;
        initData();
    }
}

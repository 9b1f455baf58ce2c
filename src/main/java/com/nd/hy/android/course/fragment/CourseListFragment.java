/*
 * Shows a paged, pull-to-refresh list of courses. initView finds the views and builds a
 * RefreshAndLoadMoreUtil whose anonymous subclass tells it where its data comes from:
 * CourseQueryStore's query() stream and its network(offset, limit) requests, with the items and
 * total read off each CourseQuery. setView then gives the util the refresh and state views and
 * starts loading with query() followed by requestRefresh(). afterCreate must run initView before
 * setView, because setView uses the util that initView creates.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseListIntermediary;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.store.CourseQueryStore;

import java.util.List;

import rx.Observable;

/**
 * 课程列表页Fragment
 *
 */

public class CourseListFragment extends BaseCourseFragment {

    private SwipeRefreshLayout mSrlCourseList;
    private RecyclerView mRvCourseList;
    private CommonStateView mCommonState;
    private LinearLayoutManager mRankLayoutManager;

    private CourseListIntermediary mCourseListIntermediary;
    private RefreshAndLoadMoreUtil<CourseQuery, CourseQuery> mRefreshAndLoadMoreUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();

    }

    private void initListener() {
    }

    private void initView() {
        FragmentActivity activity = getActivity();
        mSrlCourseList = findViewCall(R.id.ele_srl_course_list);
        mRvCourseList = findViewCall(R.id.ele_rv_course_list);
        mCommonState = findViewCall(R.id.ele_common_state);
        // The layout manager and the intermediary are handed to the util below, which drives the
        // RecyclerView with them.
        mRankLayoutManager = new LinearLayoutManager(activity);
        mCourseListIntermediary = new CourseListIntermediary(activity);
        mSrlCourseList.setVisibility(View.VISIBLE);

        // The page size is 20. The util supplies the offset and limit passed to
        // getRequestObservable, and the intermediary renders the returned items.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseQuery, CourseQuery>(activity, mRvCourseList, mRankLayoutManager, mCourseListIntermediary, 20) {
            @Override
            public Observable<CourseQuery> getRequestObservable(int offset, int limit) {
                return CourseQueryStore.get().network(offset, limit);
            }

            @Override
            public List getItems(CourseQuery outModel) {
                return outModel.getItems();
            }

            @Override
            public Observable<CourseQuery> getQueyObservable() {
                return CourseQueryStore.get().query();
            }

            @Override
            public int getTotal(CourseQuery outModel) {
                return outModel.getTotal();
            }

            // The store's output and the model the util works on are the same CourseQuery type, so
            // the value passes through unchanged.
            @Override
            public CourseQuery mapObservableT(CourseQuery outModel) {
                return outModel;
            }
        };
    }

    private void setView() {
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlCourseList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
        // Both the store's query stream and a network refresh are started when the page is first
        // shown, in this order.
        mRefreshAndLoadMoreUtil.query();
        mRefreshAndLoadMoreUtil.requestRefresh();
    }

}

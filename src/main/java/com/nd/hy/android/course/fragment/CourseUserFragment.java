/*
 * Shows a paged, pull-to-refresh list of the users of one course. Unlike the other list fragments,
 * the store's CourseUserDisplay results are converted before display. mapObservableT turns each
 * result into a List<CourseUserVM> with CourseUserConverter, and getItems hands that list straight
 * to the util. getTotal still reads the count from the raw store result. afterCreate wires the
 * views first, then starts loading with query() and requestRefresh().
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseUserListIntermediary;
import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.course.model.converter.CourseUserConverter;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.store.CourseUserDisplayStore;

import java.util.List;

import rx.Observable;

/**
 * 查看课程注册学员列表
 *
 */
public class CourseUserFragment extends BaseCourseFragment {
    private CourseCommonHeaderView mCchvHead;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvCourseUserList;
    private CommonStateView mCommonState;
    @Restore("course_id")
    private String mCourseId;

    private LinearLayoutManager mLinearLayoutManager;
    private CourseUserListIntermediary mCourseUserListIntermediary;
    /**
     * The first type is what the store emits. The second is what the converter produces for
     * display.
     */
    private RefreshAndLoadMoreUtil<CourseUserDisplay, List<CourseUserVM>> mRefreshAndLoadMoreUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_user_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();

        // Loading starts only after setView has given the util its refresh and state views.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
            mRefreshAndLoadMoreUtil.requestRefresh();
        }

    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initView() {
        FragmentActivity activity = getActivity();
        mCchvHead = findViewCall(R.id.cchv_head);
        mSrlRefresh = findViewCall(R.id.ele_swipe_refresh);
        mRvCourseUserList = findViewCall(R.id.ele_rv_course_user_list);
        mCommonState = findViewCall(R.id.ele_common_state);
        mSrlRefresh.setVisibility(View.VISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(activity);
        mCourseUserListIntermediary = new CourseUserListIntermediary(activity);
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseUserDisplay, List<CourseUserVM>>(activity, mRvCourseUserList, mLinearLayoutManager, mCourseUserListIntermediary, 20) {
            @Override
            public Observable<CourseUserDisplay> getRequestObservable(int offset, int limit) {
                // The store is keyed by course id. The util supplies the offset and limit, with a
                // page size of 20.
                return CourseUserDisplayStore.get(mCourseId).network(offset, limit);
            }

            @Override
            public List getItems(List<CourseUserVM> outModel) {
                // The mapped value is already the list to display, so it is returned as is.
                return outModel;
            }

            @Override
            public Observable<CourseUserDisplay> getQueyObservable() {
                return CourseUserDisplayStore.get(mCourseId).query();
            }

            @Override
            public int getTotal(CourseUserDisplay outModel) {
                // The total comes from the raw result, not the converted list, so paging uses the
                // count the store reports rather than the size of one page.
                return outModel.getTotal();
            }

            @Override
            public List<CourseUserVM> mapObservableT(CourseUserDisplay outModel) {
                // A new converter is created for every result the store emits.
                return new CourseUserConverter().convertToList(outModel);
            }
        };
    }

    public static CourseUserFragment newInstance(String courseId) {

        Bundle bundle = new Bundle();

        bundle.putString("course_id", courseId);
        CourseUserFragment courseUserFragment = new CourseUserFragment();
        courseUserFragment.setArguments(bundle);

        return courseUserFragment;
    }

    private void setView() {
        mCchvHead.setTitle(R.string.course_cs_course_user);
        // The refresh colours are set here, before the util takes over the refresh view.
        mSrlRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlRefresh);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
    }
}

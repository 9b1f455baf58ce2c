/*
 * Exam tab of the course page. createTabItem packs the course id into the tab's arguments, and the
 * @Restore field reads it back. afterCreate builds a RefreshAndLoadMoreUtil that pages through the
 * exam store for that course and the signed-in user, turns each result into view models, and
 * drives the refresh and state views.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseExamIntermediary;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.model.converter.CourseExamConverter;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.store.CourseExamStore;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;

import rx.Observable;

/**
 * The course page's exam tab: the course's exams with the user's state in each, a page at a time.
 */
public class CourseExamFragment extends BaseCourseFragment {

    private static final String COURSE_ID = "course_id";
    /**
     * Page size handed to the util.
     */
    private static final int LIMIT = 20;

    @Restore(COURSE_ID)
    private String mCourseId;

    public static StudyTabItem createTabItem(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        StudyTabItem item = new StudyTabItem();
        item.setArguments(bundle);
        item.setFragmentClazz(CourseExamFragment.class);
        item.setTitleResId(R.string.course_exam_tab_title);
        item.setAutoShow(false);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_exam;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RecyclerView list = findViewCall(R.id.ele_rv_course_exam);
        RefreshAndLoadMoreUtil<CourseExam, List<CourseExamVM>> util = new RefreshAndLoadMoreUtil<CourseExam, List<CourseExamVM>>(
                getActivity(), list, new LinearLayoutManager(getActivity()), new CourseExamIntermediary(getActivity()), LIMIT) {
            @Override
            public Observable<CourseExam> getRequestObservable(int offset, int limit) {
                // The user id is read on every request rather than once, so a change of signed-in
                // user reaches the next page.
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).network(offset, limit);
            }

            @Override
            public List getItems(List<CourseExamVM> outModel) {
                // The converted view-model list itself serves as the item list.
                return outModel;
            }

            @Override
            public Observable<CourseExam> getQueyObservable() {
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).query();
            }

            @Override
            public int getTotal(CourseExam outModel) {
                // The total comes from the fetched model, not from the number of items loaded so
                // far.
                return outModel.getTotal();
            }

            @Override
            public List<CourseExamVM> mapObservableT(CourseExam outModel) {
                // A new converter maps each fetched model to its list of view models.
                return new CourseExamConverter().convertToList(getActivity(), outModel);
            }
        };
        // Both views are set before query and requestRefresh, so the util already has them when
        // its work starts.
        SwipeRefreshLayout refresh = findViewCall(R.id.ele_srl_course_exam);
        refresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        util.setRefreshView(refresh);
        util.setCommonStateView((CommonStateView) findViewCall(R.id.ele_common_state));
        // The stored exams are queried before a network refresh is requested.
        util.query();
        util.requestRefresh();
    }
}

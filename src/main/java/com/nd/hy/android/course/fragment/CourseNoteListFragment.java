/*
 * Shows the paged list of notes for one course, with pull-to-refresh and a header button that
 * opens the note editor for that course. initView builds a RefreshAndLoadMoreUtil backed by
 * CourseSearchNoteStore, keyed by course id, offset and limit. setView only sets the header texts
 * and gives the util its refresh and state views. Loading starts from onReadyResume rather than
 * afterCreate, so the list is refreshed each time that hook runs, including when the user comes
 * back from adding a note.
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
import com.nd.hy.android.course.intermediary.NoteListIntermediary;
import com.nd.hy.android.course.utils.CourseStartActivityUtil;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.PagerResult;
import com.nd.hy.android.elearning.course.data.store.CourseSearchNoteStore;

import java.util.List;

import rx.Observable;

public class CourseNoteListFragment extends BaseCourseFragment {

    /**
     * Page size shared by the paging util and by the first-page query.
     */
    public static final int LIMIT = 20;

    private CourseCommonHeaderView mCchvHead;
    private SwipeRefreshLayout mSrlNoteList;
    private RecyclerView mRvNoteList;
    private CommonStateView mCommonState;
    /**
     * Read when the intermediary is built and in every store request, so it must already be
     * restored when afterCreate runs initView.
     */
    @Restore("course_id")
    private String mCourseId;

    private LinearLayoutManager mLinearLayoutManager;
    private NoteListIntermediary mNoteListIntermediary;
    private RefreshAndLoadMoreUtil<PagerResult, PagerResult> mRefreshAndLoadMoreUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_note_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    private void finish() {
        getActivity().finish();
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCchvHead.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the course id is passed to the editor, with no existing note.
                CourseStartActivityUtil.startCourseNoteActivity(getActivity(), mCourseId);
            }
        });
    }

    private void initView() {
        FragmentActivity activity = getActivity();
        mCchvHead = findViewCall(R.id.e_course_head);
        mSrlNoteList = findViewCall(R.id.e_course_note_srl);
        mRvNoteList = findViewCall(R.id.e_course_note_list);
        mCommonState = findViewCall(R.id.e_course_common_state);
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mNoteListIntermediary = new NoteListIntermediary(activity, mCourseId);
        mSrlNoteList.setVisibility(View.VISIBLE);
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<PagerResult, PagerResult>(activity, mRvNoteList, mLinearLayoutManager, mNoteListIntermediary, LIMIT) {
            @Override
            public Observable<PagerResult> getRequestObservable(int offset, int limit) {
                // Each page is a separate store lookup with the offset and limit the util asks
                // for. For example, offset 20 and limit 20 would cover items 21 to 40.
                return CourseSearchNoteStore.get(mCourseId, offset, limit).network();
            }

            @Override
            public List getItems(PagerResult outModel) {
                return outModel.getItems();
            }

            @Override
            public Observable<PagerResult> getQueyObservable() {
                // The query stream is fixed to offset 0 and LIMIT, so it always covers the first
                // page.
                return CourseSearchNoteStore.get(mCourseId, 0, LIMIT).query();
            }

            @Override
            public int getTotal(PagerResult outModel) {
                return outModel.getTotal();
            }

            @Override
            public PagerResult mapObservableT(PagerResult outModel) {
                return outModel;
            }
        };
    }

    /**
     * Unlike the other list pages, no query() or requestRefresh() is started here. onReadyResume
     * starts the refresh instead.
     */
    private void setView() {
        mCchvHead.setTitle(R.string.course_notes);
        mCchvHead.setRightText(R.string.ele_course_add);
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlNoteList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
    }


    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Guards against the hook running before initView has created the util.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    public static CourseNoteListFragment newInstance(String courseId) {

        Bundle bundle = new Bundle();

        bundle.putString("course_id", courseId);
        CourseNoteListFragment courseNoteListFragment = new CourseNoteListFragment();
        courseNoteListFragment.setArguments(bundle);

        return courseNoteListFragment;
    }
}

/*
 * Shows two buttons that post true or false on the course-study event, and a pager holding one
 * CourseNoteFragment for the restored target id and business url. The fields are restored from the
 * arguments that newInstance sets, so the fragment should be created through it for the page to
 * get those values.
 */
package com.nd.ele.android.note.pages.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.view.NoteViewPager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

public class MockCourseFragment extends BaseFragment {

    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    private Button btnNotStudy;
    private Button btnStudyYet;
    private FragmentStatePagerAdapter pagerAdapter;
    private NoteViewPager vp;

    public MockCourseFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_course_mock;
    }

    public static MockCourseFragment newInstance(String targetId, String bizUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);
        MockCourseFragment fragment = new MockCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        btnNotStudy = findView(R.id.btn_not_start_study);
        btnNotStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts false here and true from the other button; this fragment does not listen
                // for the event itself.
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", false);
            }
        });
        btnStudyYet = findView(R.id.btn_start_study_yet);
        btnStudyYet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
            }
        });
        vp = findView(R.id.vp);
        // Uses the child fragment manager so the page fragment belongs to this fragment rather
        // than to the activity.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // With one page, getItem is only asked for position 0, and it ignores the position
                // anyway.
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return CourseNoteFragment.newInstance(mTargetId,false, mBizUrl);
            }
        };
        vp.setAdapter(pagerAdapter);
    }
}

/*
 * Builds the unlock section of a course introduction from its CourseInfo. Each getView call
 * inflates a fresh view, shows the sequential note when it applies, and adds one row per prior
 * course when any apply. Unpassed prior courses link to their course page.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * How a course opens up on the course's introduction: its resources in order, and the courses to pass
 * first; a prior course not passed yet opens when tapped, and the listener is told the user went to
 * study.
 */
public class CourseUnlockInfo {

    public interface GoCourseListener {
        void goCourse();
    }

    private final Context mContext;
    private final CourseInfo mCourseInfo;
    private GoCourseListener mGoCourseListener;

    public CourseUnlockInfo(Context context, CourseInfo courseInfo) {
        mContext = context;
        mCourseInfo = courseInfo;
    }

    public void setGoCourseListener(GoCourseListener goCourseListener) {
        mGoCourseListener = goCourseListener;
    }

    public View getView() {
        // Inflated with no parent, so root layout attributes that need a parent are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.course_unlock_info, null);
        view.findViewById(R.id.tv_course_unlock_sequential).setVisibility(mCourseInfo.getSequential() ? View.VISIBLE : View.GONE);
        List<CourseInfo.PriorCourse> priorCourses = mCourseInfo.getPriorCourses();
        // Prior rows need an unlock type above zero and a non-empty list; for example, unlock type
        // 0 with two prior courses shows neither the header nor any row.
        boolean hasPrior = mCourseInfo.getUnlockType() > 0 && priorCourses != null && !priorCourses.isEmpty();
        view.findViewById(R.id.tv_course_unlock_prior).setVisibility(hasPrior ? View.VISIBLE : View.GONE);
        ViewGroup list = (ViewGroup) view.findViewById(R.id.ll_course_unlock_prior_list);
        if (hasPrior) {
            for (final CourseInfo.PriorCourse prior : priorCourses) {
                TextView row = new TextView(mContext);
                // These padding values are pixels, not dp.
                row.setPadding(0, 8, 0, 8);
                // A passed course gets a formatted line and no click handler; an unpassed one
                // shows its plain title in a fixed opaque link color and opens that course when
                // tapped.
                if (prior.getPassStatus()) {
                    row.setText(mContext.getString(R.string.course_unlock_prior_passed, prior.getTitle()));
                } else {
                    row.setText(prior.getTitle());
                    row.setTextColor(0xFF38ADFF);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppFactory.instance().goPage(mContext, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + prior.getId());
                            // The listener is read at click time, so one set after getView still
                            // gets the call; it may be null.
                            if (mGoCourseListener != null) {
                                mGoCourseListener.goCourse();
                            }
                        }
                    });
                }
                list.addView(row);
            }
        }
        return view;
    }
}

/*
 * Binds the rows of a paged list of exams. getViewHolder inflates a row, and its holder looks up
 * the five text views once. populateViewHolder fills them from the exam at that position in the
 * inherited item list and sets a tap handler. The tap opens the exam's preparation page only when
 * the exam's enableClick flag is set; otherwise it does nothing.
 */
package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.utils.CmpLaunchUtil;

/**
 * The rows of a course's exam tab: name, duration, time, state and best score; an exam the user may
 * open shows its preparation page.
 */
public class CourseExamIntermediary extends LoadMoreIntermediary<CourseExamIntermediary.ViewHolder, CourseExamVM> {

    private final Context mContext;

    public CourseExamIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, because the RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_exam_item, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        // Final, so the listener below captures this row's exam; holders are reused, so the
        // listener is replaced on each bind.
        final CourseExamVM vm = mItems.get(position);
        holder.mName.setText(vm.name);
        holder.mDuration.setText(vm.duration);
        holder.mTime.setText(vm.time);
        holder.mStatus.setText(vm.status);
        // The score view is cleared when there is no score, or a reused holder would keep an
        // earlier exam's score.
        holder.mScore.setText(vm.hasScore ? vm.score : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time: a row that may not be opened still takes the tap
                // but ignores it.
                if (vm.enableClick) {
                    CmpLaunchUtil.cmpLaunchExamPreparation(mContext, vm.id);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mDuration;
        private final TextView mTime;
        private final TextView mStatus;
        private final TextView mScore;

        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.tv_course_exam_name);
            mDuration = (TextView) view.findViewById(R.id.tv_course_exam_duration);
            mTime = (TextView) view.findViewById(R.id.tv_course_exam_time);
            mStatus = (TextView) view.findViewById(R.id.tv_course_exam_status);
            mScore = (TextView) view.findViewById(R.id.tv_course_exam_score);
        }
    }
}

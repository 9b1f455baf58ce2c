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

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a course's exam tab: name, duration, time, state and best score; an exam the user may
 * open shows its preparation page.
 */
public class CourseExamIntermediary extends LoadMoreIntermediary<CourseExamIntermediary.ViewHolder, CourseExamVM> {

    private final Context mContext;
    private List<CourseExamVM> mItems = new ArrayList<CourseExamVM>();

    public CourseExamIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public void setItems(List<CourseExamVM> items) {
        mItems = items;
    }

    @Override
    public void addItems(List<CourseExamVM> items) {
        mItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_exam_item, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        final CourseExamVM vm = mItems.get(position);
        holder.mName.setText(vm.name);
        holder.mDuration.setText(vm.duration);
        holder.mTime.setText(vm.time);
        holder.mStatus.setText(vm.status);
        holder.mScore.setText(vm.hasScore ? vm.score : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

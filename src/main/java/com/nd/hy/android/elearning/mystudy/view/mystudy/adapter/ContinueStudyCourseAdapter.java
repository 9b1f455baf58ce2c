/*
 * Shows courses by name in a RecyclerView and hands a tapped row's course to the listener given at
 * construction. setmDataList takes the caller's list itself and does not refresh the view, so
 * callers must call notifyDataSetChanged after it.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses the user can go on with; a tap on one goes to study it.
 */
public class ContinueStudyCourseAdapter extends RecyclerView.Adapter<ContinueStudyCourseAdapter.ViewHolder> {

    /**
     * Receives the course of the tapped row, from the row's click on the main thread.
     */
    public interface OnClickGoStudyListener {
        void goStudy(CourseVos course);
    }

    private final LayoutInflater mInflater;
    /**
     * Needed non-null: the row click calls it without a check.
     */
    private final OnClickGoStudyListener mListener;
    private List<CourseVos> mDataList = new ArrayList<>();
    private String mType;

    public ContinueStudyCourseAdapter(Context context, OnClickGoStudyListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void setmDataList(List<CourseVos> dataList) {
        // Null becomes an empty list, so getItemCount always has a list to measure; a non-null
        // list is kept by reference, so later changes to it show after a refresh.
        mDataList = dataList == null ? new ArrayList<CourseVos>() : dataList;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.ele_mystudy_item_continue_study_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this binding's course; a recycled holder gets
        // a new listener on its next bind.
        final CourseVos course = mDataList.get(position);
        holder.mTvName.setText(course.getCourseName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.goStudy(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does no view search.
            mTvName = (TextView) itemView.findViewById(R.id.tv_continue_course_name);
        }
    }
}

package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.model.CourseUserVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a course's user list: each enrolled user's name.
 */
public class CourseUserListIntermediary extends LoadMoreIntermediary<CourseUserListIntermediary.ViewHolder, CourseUserVM> {

    private final Context mContext;
    private List<CourseUserVM> mItems = new ArrayList<CourseUserVM>();

    public CourseUserListIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public void setItems(List<CourseUserVM> items) {
        mItems = items;
    }

    @Override
    public void addItems(List<CourseUserVM> items) {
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_user_item, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        holder.mName.setText(mItems.get(position).name);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;

        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.tv_course_user_name);
        }
    }
}

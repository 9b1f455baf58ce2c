/*
 * Binds the rows of a course's user list: one text view per user, showing the name the converter
 * already chose. getViewHolder inflates the row and looks up the view once; populateViewHolder
 * only sets the name for the position. Rows have no tap action.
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
import com.nd.hy.android.course.model.CourseUserVM;

/**
 * The rows of a course's user list: each enrolled user's name.
 */
public class CourseUserListIntermediary extends LoadMoreIntermediary<CourseUserListIntermediary.ViewHolder, CourseUserVM> {

    private final Context mContext;

    public CourseUserListIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_user_item, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        // Only the name is set, so a reused holder has no other per-row state to clear.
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

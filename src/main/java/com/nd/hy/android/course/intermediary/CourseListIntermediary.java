/*
 * Binds the course list's rows: each shows a course's title and its user count placed in a
 * formatted string resource. A tap opens that course's page through the app factory, by a page
 * address that carries the course id. Holders look up their views once, and each bind sets both
 * texts and a new listener for that position.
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
import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The rows of the course list: a course's title and how many study it; a tap opens the course.
 */
public class CourseListIntermediary extends LoadMoreIntermediary<CourseListIntermediary.ViewHolder, CourseQuery.Item> {

    private final Context mContext;

    public CourseListIntermediary(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_list_item, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        final CourseQuery.Item item = mItems.get(position);
        holder.mTitle.setText(item.getTitle());
        // The count goes in as a format argument to course_user_count, so the resource decides the
        // words around it.
        holder.mUsers.setText(mContext.getString(R.string.course_user_count, item.getUserCount()));
        // A new listener on each bind captures this row's item, so a recycled holder opens the
        // course it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address names the course component's e-course page and passes the item's id
                // as the courseId parameter.
                AppFactory.instance().goPage(mContext, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + item.getId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mUsers;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_course_list_title);
            mUsers = (TextView) view.findViewById(R.id.tv_course_list_users);
        }
    }
}

/*
 * Lists the download manager's tasks as one text row each. onCreate sets up the header, the back
 * button, the empty view and an empty adapter. Every onResume then rebuilds the rows from the
 * current tasks, so returning to the page shows up-to-date states.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * All the user's course downloads: each resource's title and whether it is downloaded, under way or
 * failed.
 */
public class CourseDownloadActivity extends AppCompatActivity {

    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_activity_download);
        CourseCommonHeaderView head = (CourseCommonHeaderView) findViewById(R.id.e_course_head);
        head.setTitle(R.string.course_download_list);
        head.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with an empty list; rows are only added in onResume.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.e_course_download_list);
        // Shown by the ListView while the adapter has no rows.
        list.setEmptyView(findViewById(R.id.e_course_download_empty));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> rows = new ArrayList<String>();
        for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
            // A completed task reads "done" even if its status is ERROR; only an incomplete task
            // with ERROR reads "failed", and every other task reads "going".
            int state = task.isCompleted() ? R.string.course_download_done
                    : task.getStatus() == DownloadTask.Status.ERROR ? R.string.course_download_failed : R.string.course_download_going;
            // The chosen string is formatted with the task's title as its argument.
            rows.add(getString(state, task.getTitle()));
        }
        // Old rows are cleared first, so a task is not listed twice across resumes.
        mAdapter.clear();
        mAdapter.addAll(rows);
    }
}

/*
 * Lists a course's catalogue for download as plain text rows in a ListView. onCreate reads the
 * course info, catalogue, download policy and visible flag from the intent extras that
 * Builder.start puts in, flattens the catalogue into mItems, then draws the rows; tapping a
 * resource row starts its download through DownloadHelper. One listener, added to DownloadManager
 * from onCreate until onDestroy and also passed to each download, redraws every row on progress,
 * completion or error. mItems and the adapter's strings share positions, which the click handling
 * and the enabled check rely on.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.SimpleDownloadListener;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's download page: its catalogue, the chapters and sub-chapters as the visible flag shows them
 * (1 chapters, 2 sub-chapters) and the resources that the platform's download policy lets the user
 * download, each with its download state; tapping a resource downloads it.
 */
public class CourseDownloadActivity extends FragmentActivity {
    /**
     * These keys are shared by Builder.start and onCreate and must match on both sides.
     */
    private static final String KEY_COURSE_INFO = "download_course_info";
    private static final String KEY_CATALOG = "download_catalog";
    private static final String KEY_POLICY = "download_policy";
    private static final String KEY_VISIBLE_FLAG = "download_catalog_visible_flag";

    private final List<Object> mItems = new ArrayList<Object>();
    private PlatformCourseInfo mCourseInfo;
    private ICourseDownloadPolicy mPolicy;
    private int mVisibleFlag;
    private ArrayAdapter<String> mAdapter;

    /**
     * Every event redraws all rows; the task id is not used.
     */
    private final SimpleDownloadListener mListener = new SimpleDownloadListener() {
        @Override
        public void onProgress(long taskId, int percent) {
            refresh();
        }

        @Override
        public void onComplete(long taskId) {
            refresh();
        }

        @Override
        public void onError(long taskId, ErrorType errorType) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_cs_activity_download);
        // The course info must be present, since its title is read at once.
        mCourseInfo = (PlatformCourseInfo) getIntent().getSerializableExtra(KEY_COURSE_INFO);
        // The policy may be null, and then every resource is listed.
        mPolicy = (ICourseDownloadPolicy) getIntent().getSerializableExtra(KEY_POLICY);
        mVisibleFlag = getIntent().getIntExtra(KEY_VISIBLE_FLAG, 7);
        ((TextView) findViewById(R.id.ele_cs_tv_download_title)).setText(mCourseInfo.getTitle());
        // The catalogue is flattened before the adapter exists; a missing catalogue gives an empty
        // list.
        addItems((PlatformCatalog) getIntent().getSerializableExtra(KEY_CATALOG), 0);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public boolean isEnabled(int position) {
                // Only resource rows are enabled, which is what lets onItemClick cast the tapped
                // row to PlatformResource.
                return mItems.get(position) instanceof PlatformResource;
            }
        };
        ListView list = (ListView) findViewById(R.id.ele_cs_lv_download);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is redrawn right after the call, so its new task state shows without
                // waiting for a progress event.
                DownloadHelper.download(mCourseInfo, (PlatformResource) mItems.get(position), mListener);
                refresh();
            }
        });
        // The listener is added before the first drawing and removed in onDestroy, so a destroyed
        // page is no longer redrawn.
        DownloadManager.getInstance().addListener(mListener);
        refresh();
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance().removeListener(mListener);
        super.onDestroy();
    }

    /** The root's own row is not shown; its chapters are level 1 (flag 1), deeper ones flag 2. */
    private void addItems(PlatformCatalog catalog, int depth) {
        if (catalog == null) {
            return;
        }
        // Same rule as the study tab's, but resources are not gated by bit 4; the policy decides
        // instead. Example with flag 2: depth-1 chapters are hidden (2&1 is 0) and depth-2 ones
        // show.
        if (depth > 0 && (mVisibleFlag & (depth == 1 ? 1 : 2)) != 0) {
            mItems.add(catalog);
        }
        if (catalog.getResources() != null) {
            for (PlatformResource resource : catalog.getResources()) {
                if (mPolicy == null || mPolicy.isDownloadable(resource)) {
                    mItems.add(resource);
                }
            }
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                addItems(child, depth + 1);
            }
        }
    }

    private void refresh() {
        List<String> rows = new ArrayList<String>();
        for (Object item : mItems) {
            if (item instanceof PlatformCatalog) {
                rows.add(((PlatformCatalog) item).getTitle());
                continue;
            }
            // Any row that is not a chapter is a resource, since addItems adds only these two
            // kinds.
            PlatformResource resource = (PlatformResource) item;
            DownloadTask task = DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid());
            // Without a task for that type and uuid the row is just the title.
            if (task == null) {
                rows.add(resource.getTitle());
            } else {
                // Completion is checked before error, and any other status shows as in progress;
                // the chosen format string takes the title.
                int state = task.isCompleted() ? R.string.course_download_done
                        : task.getStatus() == DownloadTask.Status.ERROR ? R.string.course_download_failed : R.string.course_download_going;
                rows.add(getString(state, resource.getTitle()));
            }
        }
        mAdapter.clear();
        mAdapter.addAll(rows);
    }

    /** Opens the download page of a course with its catalogue. */
    public static class Builder {
        private final Context mContext;
        private final PlatformCourseInfo mCourseInfo;
        private final PlatformCatalog mCatalog;
        /**
         * A subclass may be set, and the intent then opens that class.
         */
        private Class<? extends CourseDownloadActivity> mClazz = CourseDownloadActivity.class;
        private ICourseDownloadPolicy mPolicy;
        private int mVisibleFlag = 7;

        public Builder(Context context, PlatformCourseInfo courseInfo, PlatformCatalog catalog) {
            mContext = context;
            mCourseInfo = courseInfo;
            mCatalog = catalog;
        }

        /** The page to open: this one or a platform's own kind of it. */
        public Builder setClazz(Class<? extends CourseDownloadActivity> clazz) {
            mClazz = clazz;
            return this;
        }

        public Builder setCourseDownloadPolicy(ICourseDownloadPolicy policy) {
            mPolicy = policy;
            return this;
        }

        public Builder setCatalogVisibleFlag(int visibleFlag) {
            mVisibleFlag = visibleFlag;
            return this;
        }

        public void start() {
            Intent intent = new Intent(mContext, mClazz);
            // The extras are read back with getSerializableExtra, so the course info, catalogue
            // and policy must be serializable, including whatever the policy instance holds.
            intent.putExtra(KEY_COURSE_INFO, mCourseInfo);
            intent.putExtra(KEY_CATALOG, mCatalog);
            intent.putExtra(KEY_POLICY, mPolicy);
            intent.putExtra(KEY_VISIBLE_FLAG, mVisibleFlag);
            mContext.startActivity(intent);
        }
    }
}

/*
 * Shows a course's catalogue as a flat list of chapter and resource rows in a RecyclerView.
 * afterCreate takes the host activity as the ICourseStudyPolicy that supplies the row layouts and
 * view holders, registers the fragment's exported method with MethodBridge and starts loading;
 * onDestroyView unregisters it. loadCatalog subscribes to the stored root catalogue, which is
 * flattened into mItems on each emission, and also requests the root catalogue, of which only a
 * failure is used. mItems is both the adapter's data and the list that updateCatalogStudyRecord
 * searches, so adapter positions are indices into it.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The course's catalogue tab: its chapters and resources, in the rows the page's policy makes. It
 * follows the stored catalogue, asks the platform for the latest and tells the page
 * (OnPlatformDataListener); a tap on a resource opens it ("OnOpenResource" on the event bus).
 */
public class StudyContentFragment extends BaseCourseFragment {
    public static final String COURSE_ID = "courseId";
    public static final String EXPANDABLE = "expandable";
    public static final String CATALOG_VISIBLE_FLAG = "catalogVisibleFlag";

    @Restore(COURSE_ID)
    String mCourseId;
    /**
     * When no value is restored under CATALOG_VISIBLE_FLAG it stays 7 (1|2|4), so chapters, deeper
     * chapters and resources all show.
     */
    @Restore(CATALOG_VISIBLE_FLAG)
    int mVisibleFlag = 7;

    /**
     * Holds PlatformCatalog and PlatformResource objects in display order.
     */
    private final List<Object> mItems = new ArrayList<Object>();
    private RecyclerView mRecyclerView;
    private TextView mEmpty;
    private ICourseStudyPolicy mPolicy;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ele_cs_fragment_study_content, container, false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The host activity must implement ICourseStudyPolicy, or this cast throws
        // ClassCastException; the policy is given the flag before any row is made.
        mPolicy = (ICourseStudyPolicy) getActivity();
        mPolicy.setCatalogVisibleFlag(mVisibleFlag);
        mEmpty = findViewById(R.id.ele_cs_tv_catalog_empty, TextView.class);
        mRecyclerView = findViewById(R.id.ele_cs_rv_catalog, RecyclerView.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new CatalogAdapter());
        // Registered so the exported updateCatalogStudyRecord can be reached by its name; it is
        // unregistered in onDestroyView, before the views it touches are gone.
        MethodBridge.registerAnnotatedClass(this);
        loadCatalog();
    }

    @Override
    public void onDestroyView() {
        MethodBridge.unregisterAnnotatedClass(this);
        super.onDestroyView();
    }

    private void loadCatalog() {
        // Without a data manager nothing is loaded and the list stays as it was.
        if (getDataManager() == null) {
            return;
        }
        // The host activity must also implement OnPlatformDataListener.
        final OnPlatformDataListener listener = (OnPlatformDataListener) getActivity();
        getDataManager().bindRootCatalog(mCourseId)
                .compose(this.<PlatformCatalog>applyIoSchedulers())
                .subscribe(catalog -> {
                    // Null catalogues are skipped, and nothing is shown or reported once the
                    // fragment is no longer added.
                    if (catalog != null && isAdded()) {
                        showCatalog(catalog);
                        listener.onCatalogUpdate(catalog);
                    }
                }, throwable -> {
                    if (isAdded()) {
                        listener.onCatalogError(throwable);
                    }
                });
        // The emitted value is discarded here; only a failure is passed to the listener, so one
        // load can report errors through both subscriptions.
        getDataManager().getRootCatalog(mCourseId)
                .compose(this.<PlatformCatalog>applyIoSchedulers())
                .subscribe(catalog -> {
                }, throwable -> {
                    if (isAdded()) {
                        listener.onCatalogError(throwable);
                    }
                });
    }

    private void showCatalog(PlatformCatalog root) {
        // The list is rebuilt from scratch on each emission, so every position may shift and the
        // whole adapter is refreshed.
        mItems.clear();
        addItems(root, 0);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The root's own rows are not shown; its chapters are level 1 (flag 1), deeper ones flag 2, resources flag 4. */
    private void addItems(PlatformCatalog catalog, int depth) {
        // Example with flag 5 (1|4): a depth-1 chapter is added since 5&1 is 1, a depth-2 chapter
        // is not since 5&2 is 0, and resources at every depth are added since 5&4 is 4; children
        // are still walked when their chapter row is hidden.
        if (depth > 0 && (mVisibleFlag & (depth == 1 ? 1 : 2)) != 0) {
            mItems.add(catalog);
        }
        if (catalog.getResources() != null && (mVisibleFlag & 4) != 0) {
            mItems.addAll(catalog.getResources());
        }
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                addItems(child, depth + 1);
            }
        }
    }

    /** Marks the resource of that uuid as being studied (a finished one stays finished, a locked one locked). */
    @ExportMethod(name = "com.nd.hy.android.platform.course.updateCatalogStudyRecord")
    private void updateCatalogStudyRecord(String uuid, boolean isCreate) {
        // The loop does not stop at the first match, so every row with that uuid is updated; uuid
        // must not be null.
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            if (item instanceof PlatformResource && uuid.equals(((PlatformResource) item).getUuid())) {
                PlatformResource resource = (PlatformResource) item;
                if (resource.getStatus() != ResourceStatus.FINISH && resource.getStatus() != ResourceStatus.LOCK) {
                    resource.setStatus(ResourceStatus.STUDYING);
                }
                // The row is redrawn even when its status was kept.
                mRecyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }

    private class CatalogAdapter extends RecyclerView.Adapter<BaseStudyViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The view type is the ItemType ordinal, which onCreateViewHolder turns back into an
            // ItemType through values().
            return (mItems.get(position) instanceof PlatformCatalog ? ItemType.CATALOG : ItemType.RESOURCE).ordinal();
        }

        @Override
        public BaseStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemType itemType = ItemType.values()[viewType];
            View view = LayoutInflater.from(parent.getContext()).inflate(mPolicy.getItemLayoutId(itemType), parent, false);
            return mPolicy.getViewHolderFromType(view, itemType);
        }

        @Override
        public void onBindViewHolder(BaseStudyViewHolder holder, int position) {
            final Object item = mItems.get(position);
            holder.onBindView(item);
            // Only resource rows get a tap listener; chapter rows use another view type, so their
            // holders never carry a resource's listener.
            if (item instanceof PlatformResource) {
                holder.itemView.setOnClickListener(v ->
                        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", item));
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * The catalogue tab of a course: its title, whether chapters fold, which rows show.
     */
    public static class Builder {
        /**
         * The title and arguments go to the StudyTabItem; the tab keeps the default auto-show of
         * true.
         */
        private final int mTitleResId;
        private final Bundle mArguments = new Bundle();

        public Builder(int titleResId, String courseId) {
            mTitleResId = titleResId;
            mArguments.putString(COURSE_ID, courseId);
        }

        public Builder setExpandable(boolean expandable) {
            mArguments.putBoolean(EXPANDABLE, expandable);
            return this;
        }

        public Builder setCatalogVisibleFlag(int visibleFlag) {
            mArguments.putInt(CATALOG_VISIBLE_FLAG, visibleFlag);
            return this;
        }

        /**
         * Each build makes a new item with a new id, but all items built by one builder share the
         * same Bundle, so a later setter also changes earlier items' arguments.
         */
        public StudyTabItem build() {
            StudyTabItem item = new StudyTabItem();
            item.setTitleResId(mTitleResId);
            item.setFragmentClazz(StudyContentFragment.class);
            item.setArguments(mArguments);
            return item;
        }
    }
}

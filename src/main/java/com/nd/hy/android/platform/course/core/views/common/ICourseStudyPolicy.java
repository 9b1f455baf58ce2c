package com.nd.hy.android.platform.course.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;

/**
 * How a course platform's study page looks and acts: the rows of its catalogue, which resources it
 * opens itself and how it opens the others.
 */
public interface ICourseStudyPolicy {

    /** Which rows show: 1 chapters, 2 sub-chapters, 4 resources (summed). */
    void setCatalogVisibleFlag(int visibleFlag);

    void setFragmentManager(FragmentManager fm);

    int getItemLayoutId(ItemType itemType);

    BaseStudyViewHolder getViewHolderFromType(View itemView, ItemType itemType);

    int getVisibleHeightForRecyclerViewInPx();

    boolean isSupportOpenResource(PlatformResource platformResource);

    /** @return whether the resource was opened */
    boolean openUnsupportedResource(FragmentActivity activity, PlatformResource platformResource);

    boolean hasListHeader();

    boolean isSwipeRefreshEnabled();
}

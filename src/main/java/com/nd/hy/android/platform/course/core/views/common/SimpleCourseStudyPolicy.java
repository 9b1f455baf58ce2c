/*
 * Gives the study page a default catalogue and opening policy. Both row kinds bind only a title
 * into ele_cs_tv_item_title, and the visible-row flag starts with every row kind on. Only the
 * video and document types, NDR ones included, are reported as openable, and no other resource is
 * opened.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;

/**
 * The study page's own look when the platform gives none: a row with the title of each chapter and
 * resource; the player opens videos and documents (and their resource library kinds), nothing else.
 */
public class SimpleCourseStudyPolicy implements ICourseStudyPolicy {
    /**
     * 7 is 1 + 2 + 4, so chapters, sub-chapters and resources all start out visible.
     */
    private int mVisibleFlag = 7;

    @Override
    public void setCatalogVisibleFlag(int visibleFlag) {
        mVisibleFlag = visibleFlag;
    }

    @Override
    public void setFragmentManager(FragmentManager fm) {
    }

    @Override
    public int getItemLayoutId(ItemType itemType) {
        return itemType == ItemType.CATALOG ? R.layout.ele_cs_item_catalog : R.layout.ele_cs_item_resource;
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View itemView, ItemType itemType) {
        return new BaseStudyViewHolder(itemView) {
            @Override
            public void onBindView(Object data) {
                TextView title = (TextView) itemView.findViewById(R.id.ele_cs_tv_item_title);
                // The data must be a PlatformCatalog or a PlatformResource: any other type fails
                // the cast, and null fails on getTitle.
                title.setText(data instanceof PlatformCatalog ? ((PlatformCatalog) data).getTitle() : ((PlatformResource) data).getTitle());
            }
        };
    }

    @Override
    public int getVisibleHeightForRecyclerViewInPx() {
        return 0;
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource platformResource) {
        ResourceType type = platformResource.getType();
        // A null type matches none of the four and is reported as not openable.
        return type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO
                || type == ResourceType.DOCUMENT || type == ResourceType.NDR_DOCUMENT;
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource platformResource) {
        // Always reports that nothing was opened, so resources this policy does not support stay
        // unopened.
        return false;
    }

    @Override
    public boolean hasListHeader() {
        return false;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }
}

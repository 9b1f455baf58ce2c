package com.nd.hy.android.platform.course.core.views.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a course's catalogue; it shows a chapter (PlatformCatalog) or a resource (PlatformResource).
 */
public abstract class BaseStudyViewHolder extends RecyclerView.ViewHolder {

    public BaseStudyViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(Object data);
}

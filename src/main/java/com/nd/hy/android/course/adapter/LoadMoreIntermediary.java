package com.nd.hy.android.course.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A list of the e-course whose items are replaced by the first page and grown by each further page
 * (as the exam library's LoadMoreIntermediary).
 */
public abstract class LoadMoreIntermediary<VH extends RecyclerView.ViewHolder, T>
        extends com.nd.ele.android.exp.common.adapter.LoadMoreIntermediary<VH, T> {
}

package com.nd.hy.android.e.train.certification.library.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * An intermediary of the train lists: the first page sets its rows, each further page adds to them.
 */
public abstract class LoadMoreIntermediary<VH extends RecyclerView.ViewHolder, T>
        extends com.nd.ele.android.exp.common.adapter.LoadMoreIntermediary<VH, T> {
}

package com.nd.ele.android.exp.common.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * An intermediary whose list is replaced by the first page and grown by each further page.
 */
public abstract class LoadMoreIntermediary<VH extends RecyclerView.ViewHolder, T>
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<VH> {

    public abstract void setItems(List<T> items);

    public abstract void addItems(List<T> items);
}

package com.nd.hy.android.course.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the e-course whose items are replaced by the first page and grown by each further page
 * (as the exam library's LoadMoreIntermediary); it keeps the items, one row kind.
 */
public abstract class LoadMoreIntermediary<VH extends RecyclerView.ViewHolder, T>
        extends com.nd.ele.android.exp.common.adapter.LoadMoreIntermediary<VH, T> {

    protected List<T> mItems = new ArrayList<T>();

    @Override
    public void setItems(List<T> items) {
        mItems = items;
    }

    @Override
    public void addItems(List<T> items) {
        mItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}

/*
 * Backs a list adapter with a list of items and uses each item's position as its id; subclasses
 * supply getView.
 */
package com.nd.hy.ele.android.search.view.base.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses build the rows.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    private final List<T> mData;

    public AbsBaseAdapter(List<T> data) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

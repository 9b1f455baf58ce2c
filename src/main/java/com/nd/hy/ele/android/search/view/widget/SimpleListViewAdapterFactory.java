package com.nd.hy.ele.android.search.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Hands the rows of a list adapter to a SimpleListView, which shows all of them at once.
 */
public class SimpleListViewAdapterFactory {

    private final ListAdapter mAdapter;

    public SimpleListViewAdapterFactory(ListAdapter adapter) {
        mAdapter = adapter;
    }

    public int getCount() {
        return mAdapter.getCount();
    }

    public View getView(int position, ViewGroup parent) {
        return mAdapter.getView(position, null, parent);
    }
}

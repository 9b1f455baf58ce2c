/*
 * Swaps the plain list in ListFragment's default layout for a pull-to-refresh view that a subclass
 * builds in onCreatePullToRefreshListView. The new view goes into the same slot with the same
 * layout params, so ListFragment's own list handling still works on the list inside it.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * ListFragment whose list is a pull-to-refresh list that a subclass supplies; the list inside it
 * is the fragment's list.
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>> extends ListFragment {

    private T mPullToRefreshListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) layout.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) listView.getParent();
        int index = parent.indexOfChild(listView);
        parent.removeViewAt(index);
        mPullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
        // ListFragment finds its list by android.R.id.list, so the inner list takes that id once
        // the original list has been removed.
        mPullToRefreshListView.getRefreshableView().setId(android.R.id.list);
        parent.addView(mPullToRefreshListView, index, listView.getLayoutParams());
        return layout;
    }

    /**
     * Null until onCreateView has run.
     */
    public final T getPullToRefreshListView() {
        return mPullToRefreshListView;
    }

    protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}

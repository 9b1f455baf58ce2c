/*
 * Supplies a PullToRefreshListView, built on the host activity, as the pull-to-refresh list for
 * the base list fragment. onCreatePullToRefreshListView delegates to createRefreshListView, so a
 * subclass can override that one method to supply a different list view.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.imapp.fix.Hack;

public class PullToRefreshListFragment extends PullToRefreshBaseListFragment {

	public PullToRefreshListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Ignores the inflater and saved state. The fragment must be attached, because getActivity()
	 * supplies the view's context.
	 */
	protected PullToRefreshListView createRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}

	@Override
	protected PullToRefreshBase onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return createRefreshListView(inflater, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}

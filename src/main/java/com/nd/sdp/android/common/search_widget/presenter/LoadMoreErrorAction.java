/*
 * Error handler for a load-more request: it stops the loading-more indicator and decides whether
 * more can still be loaded.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class LoadMoreErrorAction implements Action1<Throwable> {
	LoadMoreErrorAction(SectionPresenter presenter, List items, int pageSize) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
		this.items = items;
		this.pageSize = pageSize;
	}

	public void onError(Throwable throwable) {
		presenter.moreView.setLoadingMore(false);
		// More is assumed available when the loaded items fill a page: 20 items with pageSize 20
		// gives true, 15 items gives false.
		presenter.hasMore = items.size() >= pageSize;
		Log.d("SearchMoreFragmentPrese", "load more exception, has more ? " + presenter.hasMore);
	}

	@Override
	public void call(Throwable throwable) {
		onError(throwable);
	}

	final SectionPresenter presenter;
	final List items;
	final int pageSize;

}

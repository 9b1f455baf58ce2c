/*
 * Error handler for a section search: it clears the loading state and shows an error for the
 * keyword captured when the search began, so the message names the failed keyword even if the
 * input has changed since.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction implements Action1<Throwable> {
	SearchErrorAction(SectionSearchPresenter presenter, String keyword) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
		this.keyword = keyword;
	}

	public void onError(Throwable throwable) {
		presenter.sectionView.hideLoading();
		presenter.sectionView.showSearchError(keyword);
	}

	public void call(Throwable throwable) {
		onError(throwable);
	}

	final SectionSearchPresenter presenter;
	final String keyword;

}

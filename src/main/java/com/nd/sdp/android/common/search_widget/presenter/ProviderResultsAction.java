/*
 * Hands each result list to the presenter's showListData together with its searchProvider, which
 * is read when results arrive, not captured when the action is built.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class ProviderResultsAction<T> implements Action1<List<T>> {
	ProviderResultsAction(SectionPresenter presenter) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
	}

	public void onResults(List<T> results) {
		presenter.showListData(results, presenter.searchProvider);
	}

	public void call(List<T> o) {
		onResults(o);
	}

	final SectionPresenter presenter;
}

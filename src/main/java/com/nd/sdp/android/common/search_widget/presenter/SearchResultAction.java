/*
 * Unpacks each provider/result pair from a section search and passes both to addResults, which
 * ignores a null provider or an empty list, so a provider with no results leaves the sections
 * unchanged.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class SearchResultAction<T> implements Action1<Pair<ISearchProvider<T>, List<T>>> {
	SearchResultAction(SectionSearchPresenter presenter) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
	}

	public void onResult(Pair<ISearchProvider<T>, List<T>> listPair) {
		ISearchProvider<T> provider = listPair.first;
		presenter.addResults(provider, listPair.second);
	}

	public void call(Pair<ISearchProvider<T>, List<T>> o) {
		onResult(o);
	}

	final SectionSearchPresenter presenter;
}

/*
 * Chooses the keyword stream for a provider's more view: local keywords only when neither the
 * presenter's initial mode nor the provider's own mode is NET. An initial mode of null with an ALL
 * provider gives local keywords, while an initial mode of NET gives net keywords for any provider.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class ProviderObservableFunc<T> implements Func1<ISearchProvider<T>, Observable<String>> {
	ProviderObservableFunc(SectionPresenter presenter) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
	}

	public Observable<String> selectSource(ISearchProvider<T> provider) {
		return SearchMode.NET != presenter.initialMode && SearchMode.NET != provider.getSearchMode() ?
			presenter.moreView.getSearchBar().localKeywords() :
			presenter.moreView.getSearchBar().netKeywords();
	}

	public Observable<String> call(ISearchProvider<T> o) {
		return selectSource(o);
	}

	final SectionPresenter presenter;
}

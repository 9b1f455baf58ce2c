/*
 * Flat-map step of a section search: each condition fans out to the fixed provider list through
 * searchProviders, and the pairs of provider and results arrive one provider after another in list
 * order.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ProviderSearchFlatMapper<T> implements Func1<ISearchCondition, Observable<Pair<ISearchProvider<T>, List<T>>>> {
	ProviderSearchFlatMapper(SectionSearchPresenter presenter, List providers) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
		this.providers = providers;
	}

	public Observable<Pair<ISearchProvider<T>, List<T>>> search(ISearchCondition condition) {
		return presenter.searchProviders(providers, condition);
	}

	public Observable<Pair<ISearchProvider<T>, List<T>>> call(ISearchCondition o) {
		return search(o);
	}

	final SectionSearchPresenter presenter;
	/**
	 * The net or local list that doSearch passes in; it is raw-typed, so its element type is not
	 * checked.
	 */
	final List providers;

}

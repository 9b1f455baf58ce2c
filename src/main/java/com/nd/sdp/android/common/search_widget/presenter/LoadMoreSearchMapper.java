/*
 * Turns a search condition into the presenter's searchByProvider stream for its current
 * searchProvider, yielding pairs of that provider and its result list; the provider is read when
 * call runs, not when the mapper is built.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class LoadMoreSearchMapper<T> implements Func1<ISearchCondition, Observable<Pair<ISearchProvider<T>, List<T>>>> {
	LoadMoreSearchMapper(SectionPresenter presenter) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
	}

	public Observable<Pair<ISearchProvider<T>, List<T>>> mapCondition(ISearchCondition condition) {
		return presenter.searchByProvider(presenter.searchProvider, condition);
	}

	public Observable<Pair<ISearchProvider<T>, List<T>>> call(ISearchCondition o) {
		return mapCondition(o);
	}

	final SectionPresenter presenter;
}

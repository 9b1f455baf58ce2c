/*
 * Maps a search condition to the presenter's searchByProvider stream for its single current
 * searchProvider; that field is read when call runs, so switching providers on the presenter
 * changes where later conditions are sent.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SectionSearchMapper<T> implements Func1<ISearchCondition, Observable<Pair<ISearchProvider<T>, List<T>>>> {
	SectionSearchMapper(SectionPresenter presenter) {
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

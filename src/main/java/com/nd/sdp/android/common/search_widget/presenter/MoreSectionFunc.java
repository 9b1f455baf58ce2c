/*
 * Picks which search-bar keyword stream drives the section search, based on the number of local
 * providers.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class MoreSectionFunc implements Func1<Integer, Observable<String>> {
	MoreSectionFunc(SectionSearchPresenter presenter) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
	}

	/**
	 * NET mode always uses net keywords; otherwise local keywords are used only when at least one
	 * local provider exists, so LOCAL mode with 0 local providers falls back to net keywords.
	 */
	public Observable<String> selectObservable(Integer localCount) {
		return SearchMode.NET == presenter.currentMode ?
			presenter.sectionView.getSearchBar().netKeywords() :
			(localCount > 0 ?
				presenter.sectionView.getSearchBar().localKeywords() :
				presenter.sectionView.getSearchBar().netKeywords());

	}

	public Observable<String> call(Integer o) {
		return selectObservable(o);
	}

	final SectionSearchPresenter presenter;
}

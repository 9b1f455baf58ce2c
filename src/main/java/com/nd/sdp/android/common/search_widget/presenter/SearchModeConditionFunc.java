/*
 * Maps each keyword to a SearchModeCondition built from this func and the keyword; the presenter
 * and the mode given to doSearch travel with the func, so every condition it creates refers to
 * that same presenter and mode.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SearchModeConditionFunc implements Func1<String, ISearchCondition> {
	SearchModeConditionFunc(SectionSearchPresenter presenter, SearchMode mode) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
		this.mode = mode;
	}

	public ISearchCondition toCondition(String keyword) {
		return new SearchModeCondition(this, keyword);
	}

	public ISearchCondition call(String keyword) {
		return toCondition(keyword);
	}

	final SectionSearchPresenter presenter;
	final SearchMode mode;

}

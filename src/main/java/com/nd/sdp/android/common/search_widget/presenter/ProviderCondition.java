/*
 * Wraps a search condition for one provider, keeping its keyword, offset and mode but taking
 * extras from the presenter and asking for 4 more items than the provider's section shows. With
 * the default of 3 it requests 7, so addResults can receive more than 3 results and mark the
 * section as having more.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

class ProviderCondition implements ISearchCondition {
	ProviderCondition(SectionSearchPresenter presenter, ISearchCondition condition, ISearchProvider provider) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
		this.condition = condition;
		this.provider = provider;
	}

	public int getCount() {
		return presenter.getSectionItemCount(provider) + 4;
	}

	public Bundle getExtraParams() {
		return presenter.getExtraParams();
	}

	public String getKeyword() {
		return condition.getKeyword();
	}

	public int getOffset() {
		return condition.getOffset();
	}

	public SearchMode getSearchMode() {
		return condition.getSearchMode();
	}

	final SectionSearchPresenter presenter;
	final ISearchCondition condition;
	final ISearchProvider provider;

}

/*
 * Maps each keyword in an Rx stream to a KeywordCondition that reads the presenter and the mode
 * captured here, so one func serves every keyword of the stream.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class KeywordConditionFunc implements Func1<String, ISearchCondition> {
	KeywordConditionFunc(SectionPresenter presenter, SearchMode mode) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
		this.mode = mode;
	}

	public ISearchCondition toCondition(String keyword) {
		return new KeywordCondition(this, keyword);
	}

	public ISearchCondition call(String keyword) {
		return toCondition(keyword);
	}

	final SectionPresenter presenter;
	/**
	 * Mode the condition uses whenever the presenter is not in ALL mode.
	 */
	final SearchMode mode;

}

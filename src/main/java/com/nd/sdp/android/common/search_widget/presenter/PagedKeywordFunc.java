/*
 * Maps each keyword to a PagedKeywordCondition for the page set by offset and count; both are
 * final, so another page needs a new func, such as offset 20 and count 20 for the second page of
 * 20.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PagedKeywordFunc implements Func1<String, ISearchCondition> {
	PagedKeywordFunc(SectionPresenter presenter, int offset, int count) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
		this.offset = offset;
		this.count = count;
	}

	public ISearchCondition toCondition(String keyword) {
		return new PagedKeywordCondition(this, keyword);
	}

	public ISearchCondition call(String keyword) {
		return toCondition(keyword);
	}

	final SectionPresenter presenter;
	final int offset;
	final int count;

}

/*
 * Search condition for one page of one keyword: offset and count are fixed by the PagedKeywordFunc
 * that made it, while extras and search mode are read from the presenter on each call, so a mode
 * change after creation is reflected.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class PagedKeywordCondition implements ISearchCondition {
	PagedKeywordCondition(PagedKeywordFunc keywordFunc, String keyword) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.keywordFunc = keywordFunc;
		this.keyword = keyword;
	}

	public int getCount() {
		return keywordFunc.count;
	}

	public Bundle getExtraParams() {
		return keywordFunc.presenter.getExtraParams();
	}

	public String getKeyword() {
		return keyword;
	}

	public int getOffset() {
		return keywordFunc.offset;
	}

	public SearchMode getSearchMode() {
		return keywordFunc.presenter.currentMode;
	}

	final PagedKeywordFunc keywordFunc;
	final String keyword;

}

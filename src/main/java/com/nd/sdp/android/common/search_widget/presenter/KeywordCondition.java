/*
 * Search condition for one keyword whose count and mode are read from the presenter's currentMode
 * on every call, so they follow mode changes made after it is built. In ALL mode it asks for the
 * section item count plus 4 (3 + 4 = 7 by default) in LOCAL mode; otherwise 20 items in the func's
 * mode, always from offset 0.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

class KeywordCondition implements ISearchCondition {
	KeywordCondition(KeywordConditionFunc conditionFunc, String keyword) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.conditionFunc = conditionFunc;
		this.keyword = keyword;
	}

	public int getCount() {
		return SearchMode.ALL == conditionFunc.presenter.currentMode
			? conditionFunc.presenter.getSectionItemCount(conditionFunc.presenter.searchProvider) + 4 : 20;
	}

	public Bundle getExtraParams() {
		return conditionFunc.presenter.getExtraParams();
	}

	public String getKeyword() {
		return keyword;
	}

	public int getOffset() {
		return 0;
	}

	public SearchMode getSearchMode() {
		return SearchMode.ALL == conditionFunc.presenter.currentMode ? SearchMode.LOCAL : conditionFunc.mode;
	}

	final KeywordConditionFunc conditionFunc;
	final String keyword;

}

/*
 * Rx predicate that passes a keyword only when it is neither null nor empty; a keyword of spaces
 * still passes, since TextUtils.isEmpty checks length only.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyKeywordFunc implements Func1<String, Boolean> {
	NonEmptyKeywordFunc(SectionPresenter presenter) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
	}

	public Boolean isNotEmpty(String keyword) {
		return !TextUtils.isEmpty(keyword);
	}

	public Boolean call(String keyword) {
		return isNotEmpty(keyword);
	}

	final SectionPresenter presenter;
}

/*
 * Starts one provider's search for a fixed condition and attaches hooks that run when the search
 * is subscribed and when it completes normally; the completion hook does not run if the provider's
 * observable ends with an error. Both hooks receive this func and the provider, which gives them
 * access to the presenter.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ProviderSearchFunc<T> implements Func1<ISearchProvider<T>, Observable<List<T>>> {
	ProviderSearchFunc(SectionPresenter presenter, ISearchCondition condition) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		this.presenter = presenter;
		this.condition = condition;
	}

	public Observable<List<T>> search(ISearchProvider<T> provider) {
		return provider.getSearchObservable(condition)
			.doOnSubscribe(new PresenterSubscribeAction(this, provider))
			.doOnCompleted(new PresenterCompletedAction(this, provider));
	}

	public Observable<List<T>> call(ISearchProvider<T> o) {
		return search(o);
	}

	final SectionPresenter presenter;
	final ISearchCondition condition;

}

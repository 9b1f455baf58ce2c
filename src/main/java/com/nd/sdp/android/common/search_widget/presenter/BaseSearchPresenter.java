/*
 * Shared presenter core for a keyword search screen: it binds to a view, feeds keywords from an
 * input stream into a debounced pipeline, and builds search providers from registered classes. A
 * subclass supplies the keyword stream (createInputObservable), the search itself (doSearch) and
 * how providers are listed (showProviders). attach must run before anything that touches the view,
 * since it sets the private view field and subscribes to input events. detach unsubscribes every
 * input subscription and the current search. Per-provider section sizes come from
 * getSectionItemCount, which falls back to 3 items.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.section.SearchSection;
import com.nd.sdp.android.common.search_widget.section.SectionHeader;
import com.nd.sdp.android.common.search_widget.util.RxSchedulers;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSearchPresenter<T> implements SearchContract {
    private SearchContract.View view;

    /**
     * Holds the input subscriptions from attach and observeInput; detach unsubscribes it, and an
     * RxJava CompositeSubscription that has been unsubscribed also unsubscribes anything added
     * afterwards, so a detached presenter gets no further input.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    protected SearchMode initialMode;
    protected SearchMode currentMode;
    protected String keyword;
    protected boolean flag;
    protected Bundle extraParams;

    public BaseSearchPresenter(SearchMode initialMode, boolean flag, String keyword, Bundle extraParams) {
        this.initialMode = initialMode;
        this.flag = flag;
        this.keyword = keyword;
        this.extraParams = extraParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The running search, assigned by subclasses in doSearch; cancelSearch unsubscribes it but
     * leaves the reference in place.
     */
    protected Subscription searchSubscription;

    private void subscribeInputEvents() {
        subscriptions.add(view.getInputView().inputEvents().subscribe(new InputSubscriber(BaseSearchPresenter.this)));
    }

    /**
     * Looks the section up by provider source code in the view's adapter; the subclass treats a
     * null result as "no section yet", and the unchecked cast assumes the section holds items of
     * type T.
     */
    protected SearchSection<T> findSection(String sourceCode) {
        return (SearchSection<T>) view.getSectionAdapter().getSection(sourceCode);
    }

    protected abstract void doSearch(SearchMode mode, String keyword);

    /**
     * Rejects a provider whose source code is null or empty, because sections are added to and
     * found in the view by that code.
     */
    protected ISearchProvider<T> checkProvider(ISearchProvider<T> provider) {
        if (TextUtils.isEmpty(provider.getSearchSourceCode())) {
            throw new IllegalStateException("provider source code empty.");
        }
        return provider;
    }

    /**
     * Instantiates the provider reflectively, so the class needs an accessible no-argument
     * constructor; a null class (no registration found) and a failed instantiation both end in
     * IllegalStateException, and a created provider still has to pass checkProvider.
     */
    protected ISearchProvider<T> createProvider(Class<? extends ISearchProvider> providerClass) {
        if (providerClass == null) {
            throw new IllegalStateException("providerClass == null, has registered?");
        }
        try {
            Object providerInstance = providerClass.newInstance();
            return checkProvider((ISearchProvider<T>) providerInstance);
        } catch (IllegalAccessException e) {
            Log.w("ContentValues", "newSearchProvider failed.", e);
        } catch (InstantiationException e) {
            Log.w("ContentValues", "newSearchProvider failed.", e);
        }
        // Reached only after one of the two catch blocks has logged the failure.
        throw new IllegalStateException(providerClass.toString() + " can not create.");
    }

    @Override
    public void attach(ViewLifecycle.BaseView baseView) {
        // The null check runs before the type check so a missing view gets its own message; the
        // view must be set before subscribeInputEvents, which reads it.
        ParamUtils.checkNotNull(baseView, "view == null");
        view = ParamUtils.checkInstanceOf(baseView, SearchContract.View.class, "view type error.");
        subscribeInputEvents();
    }

    @Override
    public void detach() {
        // Input streams are stopped first, then the in-flight search, so neither keeps working
        // after the view is gone.
        subscriptions.unsubscribe();
        cancelSearch();
    }

    protected abstract void showProviders(List<String> providers);

    @DebugLog
    protected void cancelSearch() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    /**
     * Adds a header section listing provider names under a fixed tag, then refreshes the sections
     * and clears the loading state; it does nothing when either list is null or empty or the
     * source code is empty.
     */
    protected void addSectionHeader(List<String> providerCodeList, List<String> providerNameList, String sourceCode) {
        if (ParamUtils.isListEmpty(providerCodeList) || ParamUtils.isListEmpty(providerNameList) || TextUtils.isEmpty(sourceCode)) {
            return;
        }
        SectionHeader headerSection = new SectionHeader(providerCodeList, providerNameList, sourceCode,
            R.layout.search_widget_header_section);
        headerSection.setOnSourceSelectListener(new SectionSelectListener(this, providerCodeList));
        headerSection.setShowFooter(false);
        view.addSection("NET_SEARCH_SECTION_TAG", headerSection);

        view.notifySectionsChanged();
        view.hideLoading();
    }

    /**
     * Asks the provider for its default section size through whichever config interface it
     * implements, checked in the order unversioned, v2, v3, with the first match winning. A
     * provider with no config, or one reporting 0, gets 3; a v3 config reporting 5 yields 5.
     */
    protected int getSectionItemCount(ISearchProvider provider) {
        int sectionItemCount = 0;
        if (provider instanceof ISearchProviderConfig) {
            sectionItemCount = ((ISearchProviderConfig) provider).getDefaultSectionItemCount();
        } else if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig) {
            sectionItemCount = ((com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig) provider).getDefaultSectionItemCount();
        } else if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) {
            sectionItemCount = ((com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) provider).getDefaultSectionItemCount();
        }
        return sectionItemCount == 0 ? 3 : sectionItemCount;
    }

    @Override
    public void observeInput() {
        // Keywords pass NonEmptyFilter and a 100 ms debounce before reaching SearchSubscriber, so
        // only the last keyword of a burst gets through: typing "a" then "ab" 50 ms apart emits
        // just "ab". The subscription joins subscriptions and ends on detach.
        subscriptions.add(
            createInputObservable()
                .filter(new NonEmptyFilter(this))
                .debounce(100, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SearchSubscriber(this),
                    new SearchErrorHandler(this)));
    }

    protected abstract Observable<String> createInputObservable();

    /**
     * Emits the keyword given to the constructor once, if KeywordFilter lets it through, so an
     * initial keyword can enter the pipeline without user input.
     */
    protected Observable<String> createKeywordObservable() {
        return Observable.just(keyword)
            .filter(new KeywordFilter(BaseSearchPresenter.this));
    }


    /**
     * A null extraParams yields a fresh empty Bundle on each call; it is not stored, so changes
     * made to it are lost.
     */
    protected Bundle getExtraParams() {
        return extraParams == null ? new Bundle() : extraParams;
    }

    /**
     * Resets the view to an empty result state (background colour, no empty view, no sections) and
     * then tells the view its sections changed.
     */
    protected void initView() {
        view.setBackgroundColorRes(R.color.search_widget_background);
        view.hideEmptyView();
        view.getSectionAdapter().clearSections();
        view.notifySectionsChanged();
    }


}

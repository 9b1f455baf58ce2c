/*
 * Presenter of a one-provider page: attach looks the provider up by its code and settles the
 * starting mode. doSearch replaces the list with the first page for a keyword, and loadMore adds
 * later pages. showListData is where each page lands: it updates hasMore and either creates the
 * provider's section or appends to it. loadMore does nothing while loading is set, while hasMore
 * is false, or before the section exists.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.util.Pair;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.section.SearchSection;
import com.nd.sdp.android.common.search_widget.util.RxSchedulers;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Presenter of one provider's own result page: all its results in one list, a page at a time, the
 * next page loaded when the list reaches its end.
 */
public class SectionPresenter<T> extends BaseSearchPresenter<T> {
    /**
     * Passed with each page request and used as the threshold for hasMore: 20 results back means
     * there may be more, while 19 or fewer means the end.
     */
    static final int PAGE_SIZE = 20;

    /** The one-provider result page. */
    public interface MoreView extends SearchContract.View {
        void setLoadingMore(boolean loadingMore);
    }

    final String providerCode;
    MoreView moreView;
    ISearchProvider<T> searchProvider;
    boolean hasMore;
    boolean loading;
    Subscription loadMoreSubscription;

    public SectionPresenter(String providerCode, SearchMode mode, String keyword, Bundle extraParams, boolean flag) {
        super(mode, flag, keyword, extraParams);
        this.providerCode = providerCode;
    }

    @Override
    public void attach(ViewLifecycle.BaseView baseView) {
        moreView = ParamUtils.checkInstanceOf(baseView, MoreView.class, "view type error.");
        searchProvider = createProvider(SearchManager.INSTANCE.getSearchProviderMap().get(providerCode));
        // With no initial mode, the provider's own mode decides: NET stays NET, and anything else
        // becomes LOCAL.
        currentMode = initialMode == null
                ? (searchProvider.getSearchMode() == SearchMode.NET ? SearchMode.NET : SearchMode.LOCAL) : initialMode;
        super.attach(baseView);
    }

    @Override
    public void detach() {
        super.detach();
        searchProvider.onDestroy();
    }

    /** Searches the provider with the condition, each result list paired with the provider. */
    Observable<Pair<ISearchProvider<T>, List<T>>> searchByProvider(ISearchProvider<T> provider, ISearchCondition condition) {
        return Observable.just(provider)
                .flatMap(new ProviderSearchFunc<T>(this, condition))
                .map(new ProviderResultMapper<T>(this, provider));
    }

    /** Adds the results to the provider's list; a full page means there may be more. */
    void showListData(List<T> results, ISearchProvider<T> provider) {
        moreView.setLoadingMore(false);
        // Computed before the empty check, so an empty or null page also ends paging; for example,
        // 20 items give true, while 7 or none give false.
        hasMore = results != null && results.size() >= PAGE_SIZE;
        if (ParamUtils.isListEmpty(results)) {
            return;
        }
        SearchSection<T> section = findSection(provider.getSearchSourceCode());
        if (section == null) {
            // The first page creates the section, without its footer, tagged by the provider's
            // source code so that findSection finds it later.
            SearchSection<T> newSection = new SearchSection<>(provider, results);
            newSection.setShowFooter(false);
            moreView.addSection(provider.getSearchSourceCode(), newSection);
        } else {
            // Later pages append to the section's own data list.
            section.getData().addAll(results);
        }
        moreView.notifySectionsChanged();
    }

    @Override
    protected void doSearch(SearchMode mode, final String keyword) {
        // A new keyword starts without more pages until its first page says otherwise.
        hasMore = false;
        if (loadMoreSubscription != null) {
            // A page still loading belongs to the list this search replaces.
            loadMoreSubscription.unsubscribe();
        }
        moreView.showLoading();
        // An empty keyword is filtered out, so the stream completes with no results, and the
        // completion handler shows the empty line when the list has nothing.
        searchSubscription = Observable.just(keyword)
                .filter(new NonEmptyKeywordFunc(this))
                .map(new KeywordConditionFunc(this, mode))
                .flatMap(new SectionSearchMapper<T>(this))
                .map(new ResultsOf<T>())
                .compose(RxSchedulers.<List<T>>applySchedulers())
                .subscribe(new ProviderResultsAction<T>(this), new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        moreView.hideLoading();
                        moreView.showSearchError(keyword);
                    }
                }, new Action0() {
                    @Override public void call() {
                        moreView.hideLoading();
                        if (moreView.getSectionAdapter().getItemCount() == 0) {
                            moreView.showEmptyView(keyword);
                        }
                    }
                });
    }

    /** Loads the next page of the current keyword, unless a search runs or the last page was short. */
    public void loadMore() {
        // No page is loaded before the first one has created the section.
        SearchSection<T> section = findSection(searchProvider.getSearchSourceCode());
        if (!hasMore || loading || section == null) {
            return;
        }
        List<T> items = section.getData();
        moreView.setLoadingMore(true);
        // No further page until this one's results or error tell whether there is more.
        hasMore = false;
        // The offset comes from what is already shown: with 40 items, the next request is built
        // from 40 and PAGE_SIZE.
        loadMoreSubscription = Observable.just(keyword)
                .map(new PagedKeywordFunc(this, items.size(), PAGE_SIZE))
                .flatMap(new LoadMoreSearchMapper<T>(this))
                .map(new ResultsOf<T>())
                .compose(RxSchedulers.<List<T>>applySchedulers())
                .subscribe(new ProviderResultsAction<T>(this), new LoadMoreErrorAction(this, items, PAGE_SIZE));
        // Also added to the base class's subscriptions, while loadMoreSubscription lets doSearch
        // cancel just this page.
        subscriptions.add(loadMoreSubscription);
    }

    @Override
    protected void showProviders(List<String> providers) {
        // The search bar of this page is told which provider codes are shown.
        moreView.getSearchBar().setSourceCodes(providers);
    }

    @Override
    protected Observable<String> createInputObservable() {
        // Input is the usual keyword stream merged with one that the provider supplies.
        return Observable.merge(createKeywordObservable(),
                Observable.just(searchProvider).flatMap(new ProviderObservableFunc<T>(this)));
    }

    static class ResultsOf<T> implements Func1<Pair<ISearchProvider<T>, List<T>>, List<T>> {
        @Override public List<T> call(Pair<ISearchProvider<T>, List<T>> pair) {
            return pair.second;
        }
    }
}

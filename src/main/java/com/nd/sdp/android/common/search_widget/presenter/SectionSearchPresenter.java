/*
 * Runs a keyword search across several registered providers and shows each provider's results as a
 * section of its own. attach resolves provider names into instances, files them into local and net
 * lists and picks the current mode, and createInputObservable merges the initial keyword with the
 * search bar's keyword stream. doSearch picks the list for the mode, gives each provider a wrapped
 * condition, starts every provider's search on the io scheduler and concatenates their results in
 * list order. addResults merges each batch into that provider's section, capped at its item count,
 * and detach also destroys the providers.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.section.SearchSection;
import com.nd.sdp.android.common.search_widget.util.ListUtils;
import com.nd.sdp.android.common.search_widget.util.RxSchedulers;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public class SectionSearchPresenter<T> extends BaseSearchPresenter<T> implements SectionContract {
    /**
     * Set in attach from the same argument as the base view; package-private so MoreSectionFunc
     * and SearchErrorAction can reach it.
     */
    SectionContract.View sectionView;
    // 保存本地搜索器
    private List<ISearchProvider<T>> localProviders = new ArrayList<>();
    // 保存在线搜索的搜索器
    List<ISearchProvider<T>> netProviders = new ArrayList<>();

    /**
     * Registry keys turned into providers by classifyProviders during attach; their order is kept
     * in both provider lists.
     */
    private List<String> providerNames;

    public SectionSearchPresenter(List<String> providerNames, SearchMode mode, String keyword, Bundle extraParams, boolean flag) {
        super(mode, flag, keyword, extraParams);
        this.providerNames = providerNames;
        initialMode = mode;
        this.keyword = keyword;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gives each provider its own count (its section size plus 4) while sharing the caller's
     * keyword, offset and mode.
     */
    private ISearchCondition wrapCondition(ISearchProvider provider, ISearchCondition condition) {
        return new ProviderCondition(this, condition, provider);
    }

    /**
     * Each provider's search is subscribed right here on the io scheduler, so all providers run in
     * parallel from the moment this method is called, not when the returned observable is
     * subscribed. A ReplaySubject per provider buffers its results, and concatWith chains the
     * subjects so the caller sees provider 1's pairs, then provider 2's, and so on; concat moves
     * on only after a subject terminates. An empty list yields null, which doSearch avoids by
     * returning early.
     */
    Observable<Pair<ISearchProvider<T>, List<T>>> searchProviders(List<ISearchProvider<T>> providers, ISearchCondition condition) {
        // 多个observable 合并为一个，便于顺序执行
        Observable<Pair<ISearchProvider<T>, List<T>>> obsCompose = null;
        for (ISearchProvider<T> provider : providers) {
            ISearchCondition providerCondition = wrapCondition(provider, condition);

            ReplaySubject<Pair<ISearchProvider<T>, List<T>>> resultSubject = ReplaySubject.create();
            Observable.just(provider)
                .flatMap(new ProviderConditionFlatMap(this, providerCondition))
                .map(new ProviderResultMapper(this, provider))
                .subscribeOn(Schedulers.io())
                .subscribe(new SearchResultSubscriber(this, resultSubject));

            if (obsCompose == null) {
                obsCompose = resultSubject;
            } else {
                obsCompose = obsCompose.concatWith(resultSubject);
            }
        }
        return obsCompose;
    }


    /**
     * Merges one provider's batch into its section, keeping at most getSectionItemCount items and
     * flagging hasMore when more arrived; a null provider or an empty batch changes nothing.
     */
    void addResults(ISearchProvider<T> provider, List<T> providerData) {
        if (provider == null || ParamUtils.isListEmpty(providerData)) {
            return;
        }

        Log.d("SectionSearchFragmentPr",
            "onNext " + provider.getSearchSourceCode() + " got data " + providerData.size());

        SearchSection<T> section = findSection(provider.getSearchSourceCode());
        if (section == null) {
            // With an item count of 3 and 7 results, hasMore is true and the new section holds the
            // 3 items returned by ListUtils.limit.
            boolean hasMore = providerData.size() > getSectionItemCount(provider);
            List<T> netSectionData = ListUtils.limit(providerData, getSectionItemCount(provider));
            SearchSection<T> newSection = new SearchSection<>(provider, netSectionData);

            newSection.setOnMoreClickListener(new SectionChangeListener(this));
            newSection.setHasMore(hasMore);

            sectionView.addSection(provider.getSearchSourceCode(), newSection);
            sectionView.notifySectionsChanged();
        } else {
            // For an existing section: append, recount, then trim back; 3 shown plus 4 new is 7 >
            // 3, so hasMore turns true and 3 remain.
            section.getData().addAll(providerData); // 合并数据

            boolean hasMore = section.getData().size() > getSectionItemCount(provider);
            List<T> netSectionData = ListUtils.limit(section.getData(), getSectionItemCount(provider));

            // The limited list is taken before clearing, and the section's own list is refilled in
            // place rather than replaced.
            section.getData().clear();
            section.getData().addAll(netSectionData);
            section.setHasMore(hasMore);

            sectionView.notifySectionsChanged();
        }
    }

    /**
     * Builds one provider per registered name and files it by its search mode: ALL goes into both
     * lists, LOCAL and NET into one each, and any other mode into neither. A name missing from the
     * registry makes createProvider throw IllegalStateException, so attach fails.
     */
    @SuppressWarnings("unchecked")
    private void classifyProviders(List<String> providerStringList) {
        for (String providerClassName : providerStringList) {
            ISearchProvider<T> searchProvider = createProvider(SearchManager.INSTANCE.getSearchProviderMap().get(providerClassName));
            switch (searchProvider.getSearchMode()) {
                case ALL:
                    localProviders.add(searchProvider);
                    netProviders.add(searchProvider);
                    break;
                case LOCAL:
                    localProviders.add(searchProvider);
                    break;
                case NET:
                    netProviders.add(searchProvider);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used only for logging: returns "no provider" for a null or empty list, otherwise the source
     * codes joined by ", ", as in "a, b".
     */
    private String joinProviderCodes(List<ISearchProvider<T>> providers) {
        String providerCode = "no provider";
        if (providers == null || providers.isEmpty()) {
            return providerCode;
        }

        StringBuilder sb = new StringBuilder();
        Iterator<ISearchProvider<T>> iterator = providers.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().getSearchSourceCode());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doSearch(SearchMode mode, String keyword) {
        // An empty keyword or a null mode returns before the loading indicator is shown.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (mode == null) {
            return;
        }

        List providers;
        // NET searches the net providers; LOCAL and ALL both search the local list, which also
        // holds the ALL providers.
        if (SearchMode.NET == mode) {
            providers = netProviders;
        } else {
            providers = localProviders;
        }

        // This also keeps searchProviders from returning null for an empty list.
        if (providers == null || providers.isEmpty()) {
            return;
        }

        Log.d("SectionSearchFragmentPr",
            "doSectionSearch provider " + joinProviderCodes(providers) + ", search mode " + mode.getDesc() + ", keyword "
                + keyword);
        // Loading is shown before subscribing; SearchErrorAction hides it on error.
        sectionView.showLoading();

        // Stored so cancelSearch and detach can stop it; the keyword becomes one condition for the
        // chosen mode, fans out to every provider, and each result pair reaches addResults.
        searchSubscription = Observable.just(keyword)
            .map(new SearchModeConditionFunc(this, mode))
            .flatMap(new ProviderSearchFlatMapper(this, providers))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new SearchResultAction(this),
                new SearchErrorAction(this, keyword), new SearchCompletedAction(this, keyword));
    }

    @Override
    public void attach(ViewLifecycle.BaseView baseView) {
        // The base view is bound first, then the section view, then the providers; currentMode is
        // set last because it depends on whether any local provider was found.
        super.attach(baseView);

        ParamUtils.checkNotNull(baseView, "view == null");
        this.sectionView = ParamUtils.checkInstanceOf(baseView, SectionContract.View.class, "view type error.");
        classifyProviders(providerNames);

        // An explicit initialMode wins; otherwise LOCAL when at least one local provider exists,
        // else NET, so registering only NET providers gives NET.
        currentMode = initialMode == null? localProviders.isEmpty() ? SearchMode.NET : SearchMode.LOCAL : initialMode;
    }


    @Override
    protected void showProviders(List<String> sourceCodeList) {
        // A view without a search bar skips showing the codes.
        if (sectionView.getSearchBar() != null) {
            sectionView.getSearchBar().setSourceCodes(sourceCodeList);
        }
    }

    @Override
    public void detach() {
        super.detach();

        // Providers get onDestroy only after the base detach has stopped input and the running
        // search.
        for (ISearchProvider<T> provider : localProviders) {
            provider.onDestroy();
        }
        for (ISearchProvider<T> provider : netProviders) {
            provider.onDestroy();
        }
    }

    @Override
    protected Observable<String> createInputObservable() {
        // localProviders.size() is read when this method runs, so it must be called after attach
        // has classified the providers; MoreSectionFunc uses that count and the current mode to
        // pick local or net keywords, which are merged with the initial keyword.
        return
            Observable.merge(createKeywordObservable(),
                Observable.just(localProviders.size())
                    .flatMap(new MoreSectionFunc(SectionSearchPresenter.this)));
    }


}

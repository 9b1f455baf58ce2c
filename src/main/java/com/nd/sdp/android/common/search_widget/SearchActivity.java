/*
 * Runs the global search screen. It builds a local portal and provider list from the launching
 * intent, may fetch a remote portal, and shows one of three fragments depending on the keyword and
 * the provider count. Text from the toolbar SearchView goes through SearchQueryListener into three
 * PublishSubjects, which the fragments observe through the listener getters. Searches started from
 * inside the screen relaunch this activity with PARAM_INNER_START and the chosen providers.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.sdp.android.common.search_widget.fragment.DefaultSearchFragment;
import com.nd.sdp.android.common.search_widget.fragment.ModeCallbacks;
import com.nd.sdp.android.common.search_widget.fragment.MoreFragment;
import com.nd.sdp.android.common.search_widget.util.ListUtils;
import com.nd.sdp.android.common.search_widget.util.RxSchedulers;
import com.nd.sdp.android.common.search_widget.sdk.PortalFetcher;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

/**
 * Global Search Activity
 */


public class SearchActivity extends BaseSearchActivity
        implements DefaultSearchFragment.SuggestListener, MoreFragment.TextListener,
        ModeCallbacks.ModeListener {
    /**
     * 搜索器的标识
     */
    private String portalCode;
    /**
     * True when launched with PARAM_INNER_START, or set just before a history keyword is applied.
     * It makes showResults start instantly, skips the instant-query subscription in onCreate and
     * blocks applyPortalQuery. InstantQueryAction sets it back to false after a rebuild.
     */
    boolean innerStart;
    /**
     * search portal
     */
    SearchPortal portal;

    /**
     * 搜索View
     */
    SearchView searchView;

    /**
     * Trimmed query text on every change. Exposed by getHistoryKeywords and consumed by
     * InstantQueryAction.
     */
    PublishSubject<String> instantQuerySubject = PublishSubject.create();
    /**
     * Each non-empty trimmed submitted query, exposed by getSuggestKeywords.
     */
    PublishSubject<String> submitSubject = PublishSubject.create();
    /**
     * SearchView focus gains and losses, exposed by getSearchEnabled.
     */
    PublishSubject<Boolean> expandSubject = PublishSubject.create();

    public SearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts a fresh portal search. Default codes are attached only when the list is an ArrayList,
     * because Intent string-list extras take that type. A null list or any other List is dropped,
     * and the portal keeps its own codes.
     */
    public static void startWithPortal(Context context, String portalCode,
                                       List<String> defaultProviderCodes, String keyword) {

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", portalCode);
        if (defaultProviderCodes instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_DEFAULT_PROVIDER_CODES",
                    (ArrayList<String>) defaultProviderCodes);
        }
        intent.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        context.startActivity(intent);
    }

    /**
     * Relaunches this screen for a search started inside it, carrying the current portal code and
     * mode. It does nothing for empty providers or an empty keyword, so an empty query never opens
     * a new screen.
     */
    private void startInnerSearchInMode(Context context, List<String> providerCodes,
                                        SearchMode searchMode,
                                        String keyword) {
        if (providerCodes == null || providerCodes.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_INNER_START", true);
        intent.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", portalCode);
        intent.putExtra("PARAM_SEARCH_MODE", searchMode);

        if (providerCodes instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES",
                    (ArrayList<String>) providerCodes);
        }

        context.startActivity(intent);

    }

    /**
     * Public inner-search entry without a portal code or mode. As in startInnerSearchInMode,
     * providers reach the intent only when they are an ArrayList.
     */
    public static void startInnerSearch(Context context, List<String> providerCodes,
                                        String keyword) {

        if (providerCodes == null || providerCodes.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_INNER_START", true);
        intent.putExtra("PARAM_SEARCH_KEYWORD", keyword);
        if (providerCodes instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES",
                    (ArrayList<String>) providerCodes);
        }

        context.startActivity(intent);

    }

    /**
     * Expands the search item at once so the SearchView is open on entry. The listeners are
     * attached before any initial keyword is set, so that keyword also passes through
     * SearchQueryListener.
     */
    private void initSearchView(final Menu menu) {

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItemCompat.expandActionView(searchItem);
        MenuItemCompat.setOnActionExpandListener(searchItem, actionExpandListener);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnQueryTextFocusChangeListener(focusChangeListener);
        if (!TextUtils.isEmpty(keyword)) {
            // Posted to the view's queue so it runs after menu setup. With submit false, setQuery
            // fires onQueryTextChange but not onQueryTextSubmit, and clearFocus keeps the keyboard
            // down.
            searchView.post(new Runnable() {
                @Override public void run() {
                    searchView.setQuery(keyword, false);
                    searchView.clearFocus();
                }
            });
        }

    }

    /**
     * Replaces the portal's provider codes with PARAM_DEFAULT_PROVIDER_CODES when that extra is
     * present and non-empty; otherwise the codes are left unchanged.
     */
    private void applyDefaultProviders(SearchPortal portal) {
        List<String> defaultProviderCodes
                = getIntent().getStringArrayListExtra("PARAM_DEFAULT_PROVIDER_CODES");

        if (!ParamUtils.isListEmpty(defaultProviderCodes)) {
            portal.setProviderCodes(defaultProviderCodes);
        }
    }

    /**
     * Stores a submitted keyword as a timestamped history entry on the current portal. Nothing is
     * stored for an empty keyword or while portal is null.
     */
    void isRegisteredProvider(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (portal == null) {
            return;
        }

        final SearchHistory searchHistory = new SearchHistory();
        searchHistory.setTime(System.currentTimeMillis());
        searchHistory.setKeyword(keyword);

        // The returned item is ignored by SearchResultAction and failures are only logged, so the
        // history write never changes what is shown.
        subscriptions.add(
                portal.appendHistory(this, ListUtils.getDefault(), searchHistory)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new SearchResultAction(this),
                                new HistoryErrorAction(this), new Action0() {
                                    @Override public void call() {
                                    }
                                })
        );

    }

    /**
     * Picks the result fragment. An empty keyword falls back to the SearchView text. If that is
     * also empty and this is not an instant start, the default fragment for the portal is shown.
     */
    final void showResults(List<String> providers, SearchMode searchMode, String keyword,
                           Bundle extraParams, boolean startInstantly) {
        //No query
        if (TextUtils.isEmpty(keyword)) {
            keyword = currentQuery();
        }

        if (!startInstantly && TextUtils.isEmpty(keyword)) {
            final DefaultSearchFragment fragment = DefaultSearchFragment.newInstance(portal);
            routeFragment(fragment, "TAG_DEFAULT_FRAGMENT");
            return;
        }

        // Reached with a keyword or an instant start; an empty provider list here throws
        // IllegalStateException.
        if (ParamUtils.isListEmpty(providers)) {
            throw new IllegalStateException("providers not set.");
        }

        // Example: providers ["a"] give a MoreFragment for "a"; ["a","b"] give a ModeCallbacks
        // over both codes.
        if (providers.size() == 1) {

            final MoreFragment fragment =
                    MoreFragment.newInstance(providers.get(0), searchMode, keyword, extraParams,
                            startInstantly);
            routeFragment(fragment, "TAG_MORE_FRAGMENT");

        } else {

            final ModeCallbacks fragment =
                    ModeCallbacks.newInstance(providers, searchMode, keyword, extraParams,
                            startInstantly);
            routeFragment(fragment, "TAG_SECTION_FRAGMENT");

        }

    }

    /**
     * 获取搜索器门户
     */
    private void fetchPortal(String portalCode) {
        // With no portal code nothing is fetched, and results are shown from the intent-built
        // portal immediately.
        if (TextUtils.isEmpty(portalCode)) {
            showFragments();
            return;
        }

        // PortalSubscriber stores a usable portal and calls showFragments on both success and
        // error.
        subscriptions.add(
                PortalFetcher.INSTANCE.fetch(this, ListUtils.getDefault(), portalCode)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new PortalSubscriber(this))
        );
    }

    /**
     * Codes passed in PARAM_PASSED_PROVIDER_CODES win, and only the portal's codes go through
     * checkProviders. Example: intent ["x"] with portal ["y","z"] returns ["x"]; no intent codes
     * returns ["y","z"].
     */
    final List<String> resolveProviders(List<String> fromPortal) {
        ArrayList<String> fromIntent
                = getIntent().getStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES");
        if (fromIntent == null || fromIntent.isEmpty()) {
            checkProviders(fromPortal);

            return fromPortal;
        }

        return fromIntent;
    }

    /**
     * Runs on an empty submit. It needs a non-zero recommend flag and a non-empty hint keyword,
     * then sets the recommend keyword only if that is also non-empty. Inner starts leave the query
     * untouched.
     */
    final void applyPortalQuery() {
        if (innerStart) {
            return;
        }
        if (portal.getRecommendFlag() != 0 && !TextUtils.isEmpty(portal.getHintKeyword())) {
            String recommandKeyword = portal.getRecommendKeyword();
            if (!TextUtils.isEmpty(recommandKeyword)) {
                searchView.setQuery(recommandKeyword, false);
                searchView.clearFocus();
            }
        }

    }

    /**
     * The one-element list is a mutable flag shared with InstantQueryAction. It starts true,
     * meaning the last text seen was empty, so the first non-empty text triggers a rebuild.
     */
    private void subscribeInstantQuery() {
        final List flags = new ArrayList<Boolean>();
        flags.add(0, true);
        subscriptions.add(
                getHistoryKeywords()
                        .subscribe(new InstantQueryAction(this, flags),
                                new InstantQueryErrorAction(this))
        );
    }

    /**
     * Shows results from the current fields, then posts requestLayout so the toolbar lays out
     * again after the fragment change.
     */
    final void showFragments() {
        showResults(providers, searchMode, keyword, extraParams, innerStart);

        toolbar.post(new Runnable() {
            @Override public void run() {
                toolbar.requestLayout();
            }
        });
    }

    /**
     * Local portal with type 0, priority 0 and status 1. Its codes come only from
     * PARAM_DEFAULT_PROVIDER_CODES, and PortalSubscriber or onCreate may later replace or reset
     * it.
     */
    private SearchPortal createPortal() {
        SearchPortal portal = new SearchPortal();
        portal.setType(0);
        portal.setPriority(0);
        portal.setStatus(1);
        applyDefaultProviders(portal);
        return portal;
    }

    final void updateQueryHint() {
        String recommandKeyword = portal.getHintKeyword();

        if (portal.getRecommendFlag() != 0 && !TextUtils.isEmpty(recommandKeyword)) {
            String hint = getString(R.string.search_widget_search_hint_prefix) + recommandKeyword;
            searchView.setQueryHint(hint);
        }
    }

    /**
     * Returns "" before the SearchView exists or when it has no query, so showResults never gets
     * null from here.
     */
    private String currentQuery() {

        if (searchView == null) {
            return "";
        }

        if (searchView.getQuery() == null) {
            return "";
        }

        return searchView.getQuery().toString();

    }

    private SearchQueryListener queryTextListener = new SearchQueryListener(this);

    private View.OnFocusChangeListener focusChangeListener =
            new View.OnFocusChangeListener() {
                @Override public void onFocusChange(View v, boolean hasFocus) {
                    // Every focus gain and loss is pushed to expandSubject.
                    expandSubject.onNext(hasFocus);
                }
            };

    private SearchExpandListener
            actionExpandListener =
            new SearchExpandListener(this);

    /**
     * Reads the portal code and inner-start flag, then builds the local portal and its providers.
     * Intent-passed codes override the portal's codes through resolveProviders.
     */
    @Override protected void readIntentParams() {
        super.readIntentParams();

        portalCode = getIntent().getStringExtra("PARAM_SEARCH_PORTAL_CODE");
        innerStart = getIntent().getBooleanExtra("PARAM_INNER_START", false);

        portal = createPortal();
        providers = resolveProviders(portal.getProviderCodes());
    }

    /**
     * Opens the item's goto URL when AppFactory can route it. Otherwise the item text goes into
     * the SearchView, where onQueryTextChange feeds it to the instant-query path.
     */
    @Override public void onSuggestItemSelected(SuggestItem item) {
        if (item != null) {
            String gotoURL = item.getGotoUrl();
            if (!TextUtils.isEmpty(gotoURL) && AppFactory.instance().urlAvailable(gotoURL)) {
                AppFactory.instance().goPage(this, gotoURL);
            } else {
                String text = item.getText();
                if (!TextUtils.isEmpty(text)) {
                    searchView.setQuery(text, false);
                    searchView.clearFocus();
                }
            }
        }
    }

    /**
     * innerStart is set before setQuery. When the text goes from empty to this keyword,
     * InstantQueryAction then starts the search instantly.
     */
    @Override public void onHistorySelected(SearchHistory searchHistory) {
        if (searchHistory != null && !TextUtils.isEmpty(searchHistory.getKeyword())) {
            String searchKey = searchHistory.getKeyword();
            if (!TextUtils.isEmpty(searchKey)) {
                //启动即时搜索
                innerStart = true;
                searchView.setQuery(searchKey, false);
                searchView.clearFocus();
            }
        }
    }

    @Override public void onSearchSubmitted(String keyword, SearchMode searchMode) {

        List<String> searchProviders = new ArrayList<>();
        searchProviders.add(keyword);

        keyword = searchView.getQuery().toString();
        startInnerSearchInMode(this, searchProviders, searchMode, keyword);

    }

    @Override public void onSearchTextChanged(String keyword, SearchMode searchMode) {

        List<String> searchProviders = new ArrayList<>();
        searchProviders.add(keyword);
        keyword = searchView.getQuery().toString();
        startInnerSearchInMode(this, searchProviders, searchMode, keyword);
    }

    /**
     * Relaunches in NET mode with the given providers and the current text; startInnerSearchInMode
     * ignores an empty list or empty text.
     */
    @Override public void onProvidersRegistered(List<String> providers) {
        String keyword = searchView.getQuery().toString();
        startInnerSearchInMode(this, providers, SearchMode.NET, keyword);
    }

    /**
     * PublishSubject is hot, so an observer receives only text emitted after it subscribes.
     */
    @Override public Observable<String> getHistoryKeywords() {
        return instantQuerySubject;
    }

    @Override public void onHistoryChanged(List<String> providers) {
        String keyword = searchView.getQuery().toString();
        startInnerSearchInMode(this, providers, SearchMode.NET, keyword);

    }

    @Override public Observable<String> getSuggestKeywords() {
        return submitSubject;
    }

    @Override public Observable<Boolean> getSearchEnabled() {
        return expandSubject;
    }

    @Override public void onSearchCleared() {
        searchView.clearFocus();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inner-started screens never subscribe to text changes, so typing there does not rebuild
        // the result fragment.
        if (!innerStart) {
            subscribeInstantQuery();
        }

        List<String> defaultProviderCodes
                = getIntent().getStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES");
        // Passed provider codes skip the portal fetch. The local portal is rebuilt with those
        // codes and results are shown at once. Without them, the portal is fetched, or shown
        // directly when there is no portal code.
        if (defaultProviderCodes != null && !defaultProviderCodes.isEmpty()) {
            portal = createPortal();
            portal.setProviderCodes(defaultProviderCodes);
            providers = defaultProviderCodes;
            showResults(providers, searchMode, keyword, extraParams, innerStart);
        } else {
            fetchPortal(portalCode);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_widget_search_activity_menu, menu);

        initSearchView(menu);

        return super.onCreateOptionsMenu(menu);
    }
}

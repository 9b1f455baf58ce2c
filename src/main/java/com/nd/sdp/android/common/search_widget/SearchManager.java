/*
 * Process-wide search registry, held by the single enum constant. It maps provider codes to
 * provider classes and module codes to default provider code lists. Its launch helpers forward to
 * SearchActivity or StateLessSearchActivity. startSearchActivity reads a module's defaults, so
 * registerSearchPortal must run first for those defaults to apply.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.stateless.IStateLessSearchCondition;
import com.nd.sdp.android.common.search_widget.stateless.StateLessSearchActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索管理器
 */

public enum SearchManager {
    INSTANCE;

    /**
     * SearchProvider
     */
    private Map<String, Class<? extends ISearchProvider>>
            searchProviders = new HashMap<>();

    private Map<String, List<String>> searchPortals = new HashMap<>();

    SearchManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得已注册的搜索Provider 列表
     */

    public Map<String, Class<? extends ISearchProvider>> getSearchProviderMap() {
        // Returns the live map itself, so changes made by callers alter the registrations.
        return searchProviders;

    }

    public void innerStartSearchActivity(Context context, List<String> providerCodes, String keyword) {
        SearchActivity.startInnerSearch(context, providerCodes, keyword);
    }

    /**
     * 注册搜索门户
     */

    public void registerSearchPortal(String moduleCode, List<String> defaultProviderCodes) {
        // A later call with the same module code replaces the earlier list. A null list means no
        // defaults are passed on launch.
        searchPortals.put(moduleCode, defaultProviderCodes);
    }

    /**
     * 注册搜索Provider
     */
    public void registerSearchProvider(String searchSourceCode,
                                       Class<? extends ISearchProvider> provider) {

        // Null or empty codes are rejected; a null provider class is still stored.
        if (TextUtils.isEmpty(searchSourceCode)) {
            throw new IllegalArgumentException("searchSourceCode is empty.");
        }

        //当存在相同的搜索标识符的时候 以前注册的还是有效
        if (!searchProviders.keySet().contains(searchSourceCode)) {
            searchProviders.put(searchSourceCode, provider);
        }
    }

    public void startSearchActivity(Context context, String moduleCode) {
        // Opens with an empty keyword. An unregistered module gives null defaults, so the portal's
        // own codes are used.
        SearchActivity.startWithPortal(context, moduleCode, searchPortals.get(moduleCode), "");
    }

    public void startStateLessSearchActivity(Context context, List<String> providerCodes,
                                             IStateLessSearchCondition condition) {
        StateLessSearchActivity.start(context, providerCodes, condition);
    }

    public void unRegisterSearchProvider(String searchSourceCode) {
        // Removing a code lets a later registerSearchProvider store a new class, since
        // registration otherwise keeps the first one.
        searchProviders.remove(searchSourceCode);
    }

}

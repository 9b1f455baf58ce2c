/*
 * Base search screen. onCreate inflates the layout, reads keyword, mode and extra bundle from the
 * intent, and installs the toolbar with an up arrow and no title. Subclasses place fragments in
 * fl_container with routeFragment, which commits only while the resumed flag is set;
 * onSaveInstanceState clears the flag and onResumeFragments sets it again. The listener callbacks
 * are empty defaults for subclasses to override, and checkProviders prunes a provider list to
 * names known to SearchManager.
 */
package com.nd.sdp.android.common.search_widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.android.common.search_widget.fragment.DefaultSearchFragment;
import com.nd.sdp.android.common.search_widget.fragment.ModeCallbacks;
import com.nd.sdp.android.common.search_widget.fragment.MoreFragment;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索Activity父类
 */

public class BaseSearchActivity extends CommonBaseCompatActivity implements DefaultSearchFragment.SuggestListener, MoreFragment.TextListener, ModeCallbacks.ModeListener {

    /**
     * Every subscription added here is cancelled in onDestroy.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    protected String keyword; // 搜索词
    protected SearchMode searchMode; // 搜索类型

    protected Toolbar toolbar;
    protected Bundle extraParams; // 额外参数
    protected List<String> providers; // 注册的模块列表
    /**
     * Guards fragment commits, since committing after onSaveInstanceState throws
     * IllegalStateException.
     */
    protected boolean resumed;

    private boolean isRegisteredProvider(String provider) {
        return !TextUtils.isEmpty(provider) && SearchManager.INSTANCE.getSearchProviderMap().keySet().contains(provider);
    }

    protected void readIntentParams() {
        // Any of these extras may be absent, leaving its field null. resumed is set here so
        // fragments can be routed straight from onCreate.
        keyword = getIntent().getStringExtra("PARAM_SEARCH_KEYWORD");
        searchMode = (SearchMode) getIntent().getSerializableExtra("PARAM_SEARCH_MODE");
        extraParams = getIntent().getBundleExtra("PARAM_SEARCH_EXTRA_PARAMS");
        resumed = true;
    }

    protected void routeFragment(Fragment fragment, String tag) {
        // When not resumed the transaction is dropped, not queued, so the caller must route again
        // after resuming.
        if (resumed) {
            Log.d("BaseSearchActivity", "route fragment with tag " + tag);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, fragment, tag)
                    .commit();
        }
    }

    @Override
    public void onSuggestItemSelected(SuggestItem item) {

    }

    @Override
    public void onHistorySelected(SearchHistory item) {

    }

    @Override
    public void onSearchSubmitted(String text, SearchMode searchMode) {

    }

    @Override
    public void onSearchTextChanged(String text, SearchMode searchMode) {
    }

    @Override
    public Observable<String> getHistoryKeywords() {
        // The default emits one empty-string item and completes; subclasses override it to supply
        // real keywords.
        return Observable.just("");
    }

    @Override
    public void onHistoryChanged(List<String> histories) {

    }

    @Override
    public void onSearchCleared() {

    }

    @Override
    public Observable<String> getSuggestKeywords() {
        return Observable.just("");
    }

    @Override
    public Observable<Boolean> getSearchEnabled() {
        // Search is enabled by default.
        return Observable.just(true);
    }

    @Override
    public void onProvidersRegistered(List<String> providers) {

    }

    /**
     * 检查注册的模块，保证检索使用的模块全部都是正确注册过的
     *
     * @param providers 注册的模块列表
     */

    protected void checkProviders(List<String> providers) {
        if (ParamUtils.isListEmpty(providers)) {
            throw new IllegalStateException("no providers.");
        }

        // The list is edited in place, so it must support Iterator.remove. Example: a, an empty
        // name and b with only a registered leaves just a; an empty list before or after pruning
        // throws.
        Iterator<String> iterator = providers.iterator();
        while (iterator.hasNext()) {
            String provider = iterator.next();
            if (!isRegisteredProvider(provider)) {
                iterator.remove();
            }
        }

        if (ParamUtils.isListEmpty(providers)) {
            throw new IllegalStateException("no registered providers.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_widget_activity_search);

        readIntentParams();

        initToolbar();
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 去掉搜索框标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back, and the super result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A CompositeSubscription that has been unsubscribed also cancels anything added to it
        // later.
        subscriptions.unsubscribe();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Cleared after super saves state, so later routeFragment calls skip their commits until
        // onResumeFragments.
        resumed = false;
    }
}

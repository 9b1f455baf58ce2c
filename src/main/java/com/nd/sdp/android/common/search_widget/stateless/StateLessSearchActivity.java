/*
 * Shows online search results for one or more provider codes. The static start method packs the
 * codes and the search condition into Intent extras. readIntentParams reads back the codes and the
 * title, and initToolbar shows the title. onCreate then checks the codes and, based on how many
 * there are, routes either one provider's "more" fragment or a multi-provider section fragment.
 */
package com.nd.sdp.android.common.search_widget.stateless;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.BaseSearchActivity;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.fragment.ModeCallbacks;
import com.nd.sdp.android.common.search_widget.fragment.MoreFragment;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: StateLessSearchActivity </p><br>
 * <p>Description: 联网搜索界面 </p><br>
 */
public class StateLessSearchActivity extends BaseSearchActivity {
    
    /**
     * The empty list is replaced in readIntentParams by the extra, which can be null if the Intent
     * lacks it.
     */
    private List<String> providerCodes = new ArrayList<>();
    private String title;
    
    public StateLessSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 启动联网搜索界面
     * @param context 上下文
     * @param providerCodes providerCode数组
     * @param condition 联网搜索查询条件
     */
    @DebugLog
    public static void start(Context context, List<String> providerCodes, IStateLessSearchCondition condition){
        // The condition parameter is not checked and is dereferenced below, so callers must pass a
        // non-null one.
        ParamUtils.checkNotNull(context, "context == null");
        ParamUtils.checkNotEmpty(providerCodes, "provider Codes == null");
        Intent intent = new Intent(context, StateLessSearchActivity.class);
        // An ArrayList is put into the extras as is. Any other List is copied into an ArrayList
        // first, so the started screen always reads the provider codes.
        if (providerCodes instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_PROVIDER_CODES", (ArrayList)providerCodes);
        } else {
            intent.putStringArrayListExtra("PARAM_PROVIDER_CODES", new ArrayList<>(providerCodes));
        }
        // The extra keys written here must match the keys used wherever they are read; this class
        // reads back only the provider codes and the title string.
        intent.putExtra("PARAM_SEARCH_KEYWORD", condition.getKeyword());
        intent.putExtra("PARAM_SEARCH_MODE", condition.getSearchMode());
        intent.putExtra("PARAM_SEARCH_EXTRA_PARAMS", condition.getExtraParams());
        intent.putExtra("PARAM_SEARCH_TITLE_STRING", condition.getTitleString());
        context.startActivity(intent);
    }
    
    /**
     * 根据providerCodes的个数， 加载对应的Fragment
     * @param providerCodes ProviderCodes集合
     * @param searchMode 联网搜索模式
     * @param keyword 搜索关键字
     * @param extraParams 额外参数
     */
    private void showFragment(List<String> providerCodes, SearchMode searchMode, String keyword, Bundle extraParams) {
        // Exactly one code, such as ["a"], routes a MoreFragment for "a" tagged TAG_MORE_FRAGMENT.
        // Two or more, such as ["a","b"], route a ModeCallbacks section fragment tagged
        // TAG_SECTION_FRAGMENT. A size of zero also takes the else branch.
        if(providerCodes.size() == 1) {
            this.routeFragment(MoreFragment.newInstance(providerCodes.get(0), searchMode, keyword, extraParams, true), "TAG_MORE_FRAGMENT");
        } else {
            this.routeFragment(ModeCallbacks.newInstance(providerCodes, searchMode, keyword, extraParams, true), "TAG_SECTION_FRAGMENT");
        }
    }
    
    /**
     * 获取跳转参数
     */
    @Override
    protected void readIntentParams() {
        super.readIntentParams();
        // This replaces the field's initial empty list with the Intent's list, or with null if the
        // key is absent.
        this.providerCodes = this.getIntent().getStringArrayListExtra("PARAM_PROVIDER_CODES");
        this.title = this.getIntent().getStringExtra("PARAM_SEARCH_TITLE_STRING");
    }
    
    /**
     * 初始化标题栏
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        this.toolbar.setTitle(this.title);
    }
    
    /**
     * Fragment的加载
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The search mode, keyword and extra params passed below are inherited fields, so they
        // must already be set by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        this.checkProviders(this.providerCodes);
        this.showFragment(this.providerCodes, this.searchMode, this.keyword, this.extraParams);
    }
}

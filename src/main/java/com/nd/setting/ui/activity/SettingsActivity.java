/*
 * Builds one list page from the component-configured settings plus up to three optional items
 * (clear cache, language, about), chosen by GuideConfig flags. mItems and the adapter rows are
 * kept in the same order, so a tapped position finds its item. The clear-cache row is recognised
 * by its "clear_cache" event and shows the cache size once the asynchronous calculation reports
 * it. A tap clears the cache, opens the item's page, or fires its event, in that order of
 * precedence.
 */
package com.nd.setting.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnerel.nd.social.settingui.R;
import com.nd.setting.guide.GuideConfig;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.ui.bean.ConfigItem;
import com.nd.setting.ui.cachemanager.CacheManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页: 组件配置的设置项(打开页面或触发事件), 以及按配置显示的清除缓存、语言、关于.
 */
public class SettingsActivity extends Activity {

    /**
     * Items in display order; refresh rebuilds the adapter rows from this list, so any change here
     * needs a refresh to show.
     */
    private final List<ConfigItem> mItems = new ArrayList<ConfigItem>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(mItems.get(position));
            }
        });
        setContentView(list);
        // Configured items come first, then the optional ones in a fixed order.
        mItems.addAll(SettingComponent.getAppSettingConfigList());
        if (GuideConfig.clearCacheVisible) {
            mItems.add(item(getString(R.string.setting_clear_cache), null, "clear_cache"));
        }
        if (GuideConfig.languageVisible) {
            mItems.add(item(getString(R.string.setting_language), "cmp://com.nd.social.appsetting/language", null));
        }
        // The about item appears only with a page url; its label falls back to the built-in string
        // when no text is configured.
        if (!TextUtils.isEmpty(GuideConfig.aboutUsPageUrl)) {
            mItems.add(item(TextUtils.isEmpty(GuideConfig.aboutUsText) ? getString(R.string.setting_about) : GuideConfig.aboutUsText,
                    GuideConfig.aboutUsPageUrl, null));
        }
        // Rows are shown at once without a size, then rebuilt when the size arrives.
        refresh(null);
        CacheManager.getInstance().calculateCacheSize(this, new CacheManager.OnCacheSizeListener() {
            @Override
            public void onSizeCalculated(long size) {
                refresh(android.text.format.Formatter.formatFileSize(SettingsActivity.this, size));
            }
        });
    }

    private static ConfigItem item(String name, String url, String event) {
        ConfigItem item = new ConfigItem();
        item.setName(name);
        item.setUrl(url);
        item.setEvent(event);
        return item;
    }

    private void refresh(String cacheSize) {
        mAdapter.clear();
        for (ConfigItem item : mItems) {
            // Only the clear-cache row gets a size suffix, for example its name, two spaces and
            // "1.2 MB"; with a null size every row shows just its name.
            mAdapter.add("clear_cache".equals(item.getEvent()) && cacheSize != null ? item.getName() + "  " + cacheSize : item.getName());
        }
    }

    private void onItemSelected(ConfigItem item) {
        // The clear_cache event wins over a url. For other items a url wins over an event, so an
        // item with both only opens its page.
        if ("clear_cache".equals(item.getEvent())) {
            CacheManager.getInstance().clearCacheWithDialog(this, new CacheManager.OnCacheClearedListener() {
                @Override
                public void onCacheCleared() {
                    // After clearing, the size is shown as zero rather than measured again.
                    refresh(android.text.format.Formatter.formatFileSize(SettingsActivity.this, 0));
                }
            });
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            AppFactory.instance().goPage(this, item.getUrl());
        } else if (!TextUtils.isEmpty(item.getEvent())) {
            AppFactory.instance().triggerEvent(this, item.getEvent(), new MapScriptable());
        }
    }
}

/*
 * Lists the languages the app framework reports as supported, showing each entry's value as its
 * name and keeping its key as the language type at the same position. Tapping a row sets that type
 * as the app language, fires the language-changed event with the old and new types, and closes the
 * page.
 */
package com.nd.setting.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 语言选择: 应用支持的语言; 选中后设为应用语言并通知各组件
 */
public class LanguageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // languages and names are filled in the same loop, so a list position maps a shown name to
        // its language key.
        final List<String> languages = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        Map<String, Object> supported = AppFactory.instance().getAppSupportedLanguagesMap();
        // With no supported map, both lists stay empty and the page shows an empty list.
        if (supported != null) {
            for (Map.Entry<String, Object> language : supported.entrySet()) {
                languages.add(language.getKey());
                names.add(String.valueOf(language.getValue()));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The old type is read before the change so the event can carry both values.
                String old = AppFactory.instance().getAppLanguageType();
                AppFactory.instance().setAppLanguageType(LanguageActivity.this, languages.get(position));
                MapScriptable<String, Object> param = new MapScriptable<String, Object>();
                param.put(AppFactory.PARAM_OLD_APP_LANGUAGE, old);
                param.put(AppFactory.PARAM_NEW_APP_LANGUAGE, languages.get(position));
                AppFactory.instance().triggerEvent(LanguageActivity.this, AppFactory.EVENT_APP_LANGUAGE_CHANGED, param);
                finish();
            }
        });
        setContentView(list);
    }
}

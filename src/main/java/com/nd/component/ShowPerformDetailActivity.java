/*
 * Shows the strings of the Intent's strings extra, one per row, in a ListView built in code that
 * uses the item layout's text1 view; a missing extra gives an empty list.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 一次启动的耗时明细: 各项的文字
 */
public class ShowPerformDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> strings = getIntent().getStringArrayListExtra("strings");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.maincomponent_showperform_item, android.R.id.text1,
                strings == null ? new ArrayList<String>() : strings));
        setContentView(list);
    }
}

/* Stand-in for the maker's common-resources font size page (not served): lists the font styles; the one chosen becomes the app's font scale, which FontPref reads. */
package com.nd.sdp.android.common.res;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

public class FontSizeSettingActivity extends CommonBaseCompatActivity {
    /** The font scale of each style, smallest first. */
    private static final float[] SCALES = {0.85f, 1f, 1.15f, 1.3f};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Resources resources = getApplicationContext().getResources();
        String[] names = new String[SCALES.length];
        for (int i = 0; i < SCALES.length; i++) {
            names[i] = FontPref.getFontStyleName(SCALES[i]);
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(Arrays.asList(names).indexOf(FontPref.getFontStyleName(resources)), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.fontScale = SCALES[position];
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                finish();
            }
        });
        setContentView(list);
    }
}

/* Stand-in for the maker's photo picker library class of the same name (not served): only the members the app calls. */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;

/**
 * Picks pictures of the device (its media store): a list of their files, several checkable up to
 * the configured count, and a done button. The result (RESULT_OK) carries a PhotoPickerResult
 * under {@link #SELECTED_PHOTOS_V2}.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    public static final String SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";
    public static final String EXTRA_CONFIG = "PICKER_CONFIG";

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
    }

    public static void startWithConfig(Fragment fragment, int requestCode, PickerConfig config) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), PhotoPickerActivity.class).putExtra(EXTRA_CONFIG, config), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        final PickerConfig cfg = config == null ? new PickerConfig() : config;
        final ArrayList<String> paths = new ArrayList<>();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                String path = c.getString(0);
                if (!cfg.mCannotSelectImages.contains(path)) {
                    paths.add(path);
                }
            }
            c.close();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(cfg.mMaxCount == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        for (int i = 0; i < paths.size(); i++) {
            list.setItemChecked(i, cfg.mChooseImages.contains(paths.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > cfg.mMaxCount) {
                    list.setItemChecked(position, false);
                }
            }
        });
        Button done = new Button(this);
        if (cfg.mDoneTextRes != 0) {
            done.setText(cfg.mDoneTextRes);
        } else {
            done.setText(android.R.string.ok);
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picked = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    if (list.isItemChecked(i)) {
                        picked.add(paths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(SELECTED_PHOTOS_V2, new PhotoPickerResult(picked, cfg.mSelectImagesOriginal)));
                finish();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }
}

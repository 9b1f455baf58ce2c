/*
 * Lists the light-app log file names from DevToolActivityHelper, highest name first, and opens a
 * dialog with a file's full text when its row is tapped. If no names are found, the list gets no
 * adapter and stays empty.
 */
package com.nd.component.devtool;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class LightAppUpdateLogActivity extends Activity {

    private static final String TAG = LightAppUpdateLogActivity.class.getSimpleName();

    private ListView showListView = null;
    private ArrayAdapter listAdapter = null;

    public LightAppUpdateLogActivity() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_activity_devtools_lightapplog);
        init();
    }

    private void init() {
        showListView = (ListView) findViewById(R.id.ll_lightapp);
        // files is captured by the click listener, which indexes the same list the adapter shows.
        final List<String> files = DevToolActivityHelper.getLightAppLogFile();
        if (files == null || files.isEmpty()) {
            Logger.i(TAG, "getLightAppLogFile failed");
            return;
        }
        listAdapter = new ArrayAdapter(this, R.layout.maincomponent_activity_item_lightlog, android.R.id.text1, files);
        showListView.setAdapter(listAdapter);
        showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a position outside the captured list before reading from it.
                if (position < 0 || position >= files.size()) {
                    return;
                }
                showDetailLog(files.get(position));
            }
        });

    }

    private void showDetailLog(String logName) {
        String logContent = DevToolActivityHelper.getLogContent(logName);
        // An empty or unreadable file produces no dialog, since getLogContent returns null on any
        // failure.
        if (TextUtils.isEmpty(logContent)) {
            Logger.e(TAG, "the content of log file is null or empty");
            return;
        }
        new MaterialDialog.Builder(this)
                .title(getString(R.string.maincomponent_devtool_lightapp_update))
                .content(logContent)
                .show();
    }

    @Override
    protected void onDestroy() {
        // The list view and adapter references are released before the superclass teardown.
        showListView = null;
        listAdapter = null;
        super.onDestroy();
    }
}

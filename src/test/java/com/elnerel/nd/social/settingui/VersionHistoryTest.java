/*
 * Fills StandInServer with 31 versions under this app's versions path, then drives
 * VersionHistoryLoader through a listener that adds each loaded page to a ChangelogAdapter. Each
 * load call starts loadMore and runs the main looper until the loader stops loading, so the
 * listener has run before the counts are checked.
 */
package com.elnerel.nd.social.settingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

/**
 * The settings' version history: pages of 30 versions from the version history service into the
 * change log list, until a short page ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionHistoryTest {

    @Test
    public void versionsArePagedIntoTheChangeLogUntilAShortPage() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        final Context context = RuntimeEnvironment.getApplication();
        String versions = "/v0.1/apps/" + context.getPackageName() + "/versions";
        for (int i = 1; i <= 31; i++) {
            ObjectNode v = StandInServer.JSON.createObjectNode();
            v.put("version_name", "1." + i);
            v.put("describe", "change " + i);
            v.put("create_time", 0L);
            server.add(versions, v);
        }
        final ChangelogAdapter adapter = new ChangelogAdapter(context);
        VersionHistoryLoader loader = new VersionHistoryLoader();
        loader.setValue(new VersionListener() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onVersionsLoaded(List<VersionBean> loaded) {
                adapter.addVersions(loaded);
            }
        });

        load(loader);
        // The first page takes 30 of the 31 stored versions.
        assertEquals(30, adapter.getCount());
        load(loader);
        // The second page holds only the 31st version; being shorter than 30, it is the last.
        assertEquals(31, adapter.getCount());
        // Position 30 is the 31st row, and its version text shows that version's describe field.
        TextView last = (TextView) adapter.getView(30, null, new FrameLayout(context)).findViewById(R.id.tvversion_text);
        assertEquals("change 31", last.getText().toString());

        // A load after the short page adds nothing and leaves the loader idle.
        load(loader);
        assertEquals(31, adapter.getCount());
        assertFalse(loader.isLoading());
    }

    private static void load(VersionHistoryLoader loader) throws InterruptedException {
        loader.loadMore();
        // Up to 200 rounds of 20 ms (about 4 s), each idling the main looper so that posted
        // results reach the listener; it stops as soon as the loader is idle.
        for (int i = 0; i < 200 && loader.isLoading(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

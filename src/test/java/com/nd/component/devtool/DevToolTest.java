/*
 * Opens the developer tools from the running app and checks three of their pages: DevToolActivity
 * reached through the main component's devtool address together with its performance list, the
 * component versions dialog, and the light-app update log list. Results that arrive asynchronously
 * are awaited by bounded loops that sleep and drain the main looper.
 */
package com.nd.component.devtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.R;
import com.nd.component.ShowPerformListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The developer tool pages, opened from the running app. */
@RunWith(RobolectricTestRunner.class)
public class DevToolTest {

    @Test
    public void devToolOpensFromItsPageAndShowsTheRecordedAppStarts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(activity, "cmp://com.nd.smartcan.appfactory.main_component/devtool");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevToolActivity.class.getName(), started.getComponent().getClassName());

        // Builds the dev tool from the intent goPage started, as the system would.
        DevToolActivity devTool = Robolectric.buildActivity(DevToolActivity.class, started).setup().get();
        devTool.findViewById(R.id.btn_devtool_perform).performClick();
        Intent perform = shadowOf(devTool).getNextStartedActivity();
        assertEquals(ShowPerformListActivity.class.getName(), perform.getComponent().getClassName());

        // Two tracings are recorded under appFactoryPerformance, yet the list must end with
        // exactly one row.
        DataCollection.stopMethodTracing(devTool, "appFactoryPerformance", "app_life_timeend_provider", "30");
        DataCollection.stopMethodTracing(devTool, "appFactoryPerformance", "startApp", "{}");
        ShowPerformListActivity list = Robolectric.buildActivity(ShowPerformListActivity.class, perform).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.myListView);
        // Waits at most 50 rounds of 50 ms for the list adapter to fill.
        for (int i = 0; i < 50 && rows.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rows.getAdapter().getCount());
    }

    /** The dev tool's versions dialog lists the components of the app's configuration with their versions. */
    @Test
    public void theVersionsDialogListsTheConfiguredComponents() throws Exception {
        DevToolActivity devTool = Robolectric.buildActivity(DevToolActivity.class).setup().get();
        devTool.findViewById(R.id.btn_devtool_showComponentVersion).performClick();
        // The dialog opens asynchronously, so up to 100 rounds of 20 ms are spent waiting for a
        // MaterialDialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each item joins namespace, name and version with colons; the weibo component must be
        // among them.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getItems().contains("com.nd.social:weibo:tag_1500883777385"));
    }

    @Test
    public void lightAppUpdateLogListsTheCommittedLogFiles() throws Exception {
        // The log is written under the dev tool's log dir, the folder the update log page lists.
        LightAppLog.init(new File(DevToolActivityHelper.getLogDir(), "light-update.log").getPath());
        LightAppLog.i("update of com.nd.sdp.component.ele-rank checked");
        LightAppLog.commit();
        File log = new File(LightAppLog.getFilename());
        // commit may write the file later, so up to 50 rounds of 50 ms wait for it before the page
        // opens.
        for (int i = 0; i < 50 && !log.exists(); i++) {
            Thread.sleep(50);
        }
        LightAppUpdateLogActivity page = Robolectric.buildActivity(LightAppUpdateLogActivity.class).setup().get();
        ListView files = (ListView) page.findViewById(R.id.ll_lightapp);
        assertTrue(files.getAdapter().getCount() >= 1);
        // The list holds file names, and the committed file must be the first of them.
        assertEquals(log.getName(), files.getAdapter().getItem(0));
    }
}

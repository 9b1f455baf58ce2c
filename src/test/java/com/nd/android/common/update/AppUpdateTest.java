/*
 * Runs the app update check against StandInServer. AppUpdate is given an update_url, and
 * beginCheckUpdate is then called. The first two tests point AppFactory's update_host at the
 * server. A newer version starts DownloadActivity, whose download writes the served package to
 * disk. A package the server lacks leaves the page in its failed state. An answer with no newer
 * version is reported as NO_NEW_VERSION, and old packages are deleted. The config map and
 * AppUpdate's params belong to shared singletons. Each test therefore saves the config, and the
 * @After step puts it back and empties the params.
 */
package com.nd.android.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The path apps/latest is the key under which each test stores the version answer.
     */
    private static final String VERSION_URL = "http://update.example/apps/latest";
    /**
     * The config map as it was before the test, put back after each test.
     */
    private Map<String, Object> mConfig;

    /**
     * Runs after every test so that one test's config and update_url do not carry into the next.
     */
    @After
    public void restoreConfig() {
        AppFactory.instance().setConfigMap(mConfig);
        AppUpdate.instance().setParam(new HashMap<String, String>());
    }

    /**
     * Polls up to 500 times with 10 ms sleeps (about 5 s), idling the main looper each round so
     * that work posted to it runs. It returns early once done is true. A timeout does not fail;
     * the assertions after the call do.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        mConfig = AppFactory.instance().getConfigMap();
        // Copies the current config, or starts empty when there is none, so that the saved map
        // itself is left unchanged.
        Map<String, Object> config = new HashMap<>(mConfig == null ? Collections.<String, Object>emptyMap() : mConfig);
        config.put("update_host", server.url());
        AppFactory.instance().setConfigMap(config);
        // The package is a small JSON object; its text length is the file size expected after the
        // download.
        ObjectNode apk = StandInServer.JSON.createObjectNode().put("bytes", "package");
        server.put("files/app-9.apk", apk);
        ObjectNode answer = StandInServer.JSON.createObjectNode().put("code", "0").put("msg", "ok");
        // The answer names version 9.9, with a download_url ending in files/app-9.apk, the key
        // under which the package was just stored.
        answer.putObject("data").put("version_code", "999").put("version_name", "9.9")
                .put("force_update", true).put("download_url", "http://update.example/files/app-9.apk");
        server.put("apps/latest", answer);
        Map<String, String> params = new HashMap<>();
        params.put("update_url", VERSION_URL);
        AppUpdate.instance().setParam(params);
        AppUpdate.instance().destroy();
        final List<String> failures = new ArrayList<>();

        // Each failure callback records its code, so an empty list afterwards means no failure was
        // reported.
        AppUpdate.instance().beginCheckUpdate(app, (code, msg) -> failures.add(code), true, true, "app.Main");
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the lambda keeps it in
        // started[0].
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertTrue(failures.toString(), failures.isEmpty());
        assertNotNull(started[0]);
        assertEquals(DownloadActivity.class.getName(), started[0].getComponent().getClassName());
        // The version info travels in the intent as a Serializable extra.
        IVersionInfo info = (IVersionInfo) started[0].getSerializableExtra(DownloadActivity.EXTRA_VERSION_INFO);
        assertEquals("9.9", info.getVersionName());

        // Marks external storage as mounted before the page is created and the download begins.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadActivity page = Robolectric.buildActivity(DownloadActivity.class, started[0]).setup().get();
        assertEquals(app.getString(R.string.common_update_download_content, "9.9"),
                ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        page.findViewById(R.id.btn_retry).performClick();
        final File apkFile = new File(ToolsUtil.getLocalPathFromVersion(page, info));
        // The expected size is the JSON text length: {"bytes":"package"} is 19 ASCII characters,
        // so 19 bytes.
        final long size = StandInServer.JSON.writeValueAsString(apk).length();
        // Waits until the downloaded file at ToolsUtil's path reaches that length.
        idleUntil(() -> apkFile.length() == size);

        assertEquals(size, apkFile.length());
    }

    /** A package the server does not have ends the download in the failed state, with the retry button. */
    @Test
    public void aPackageMissingOnTheServerEndsInTheFailedStateWithRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start();
        mConfig = AppFactory.instance().getConfigMap();
        Map<String, Object> config = new HashMap<>(mConfig == null ? Collections.<String, Object>emptyMap() : mConfig);
        config.put("update_host", server.url());
        AppFactory.instance().setConfigMap(config);
        ObjectNode answer = StandInServer.JSON.createObjectNode().put("code", "0").put("msg", "ok");
        answer.putObject("data").put("version_code", "998").put("version_name", "9.8")
                .put("force_update", true).put("download_url", "http://update.example/files/app-8.apk");
        // Nothing is stored under files/app-8.apk, so the download of this package finds no file.
        server.put("apps/latest", answer);
        Map<String, String> params = new HashMap<>();
        params.put("update_url", VERSION_URL);
        AppUpdate.instance().setParam(params);
        AppUpdate.instance().destroy();
        AppUpdate.instance().beginCheckUpdate(app, (code, msg) -> { }, true, true, "app.Main");
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadActivity page = Robolectric.buildActivity(DownloadActivity.class, started[0]).setup().get();
        page.findViewById(R.id.btn_retry).performClick();
        final TextView tip = page.findViewById(R.id.txt_download_failed_tip);
        // Waits for the failure tip to become visible.
        idleUntil(() -> tip.isShown());

        assertTrue(tip.isShown());
        assertEquals(app.getString(R.string.common_update_download_file_failed), tip.getText().toString());
        assertEquals(app.getString(R.string.common_update_retry), ((TextView) page.findViewById(R.id.btn_retry)).getText().toString());
        // The progress text is hidden once the download has failed.
        assertFalse(page.findViewById(R.id.txt_progress).isShown());
    }

    /** With no newer version the packages an earlier update left are removed. */
    @Test
    public void noNewerVersionIsReportedAsLatestAndOldPackagesAreRemoved() throws Exception {
        // An apk left in the download folder, which the test expects the check to delete.
        final File old = new File(ToolsUtil.getDownloadPath(RuntimeEnvironment.getApplication()), "app_1.apk");
        assertTrue(old.createNewFile());
        StandInServer server = StandInServer.start();
        // Saved even though this test leaves the config as it is, so the @After step restores the
        // same map.
        mConfig = AppFactory.instance().getConfigMap();
        ObjectNode answer = StandInServer.JSON.createObjectNode().put("code", "0").put("msg", "ok");
        // The answer's only version field is version_code 0, which the test expects to be reported
        // as NO_NEW_VERSION through the failure callback.
        answer.putObject("data").put("version_code", "0");
        server.put("apps/latest", answer);
        Map<String, String> params = new HashMap<>();
        params.put("update_url", VERSION_URL);
        AppUpdate.instance().setParam(params);
        AppUpdate.instance().destroy();
        final List<String> failures = new ArrayList<>();

        AppUpdate.instance().beginCheckUpdate(RuntimeEnvironment.getApplication(), (code, msg) -> failures.add(code),
                true, true, "app.Main");
        idleUntil(() -> !failures.isEmpty());

        assertEquals(List.of("NO_NEW_VERSION"), failures);
        // The deletion is polled on its own, after the report has arrived.
        idleUntil(() -> !old.exists());
        assertFalse(old.exists());
    }
}

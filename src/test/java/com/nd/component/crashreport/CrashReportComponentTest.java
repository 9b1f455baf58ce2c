package com.nd.component.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.nd.component.crashreport.library.component.CrashReportComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.setting.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The crash report component started as the factory starts a
 * component: an exception handed to its event is reported, tagged with the label of the page in front.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportComponentTest {

    @Test
    public void anExceptionPostedToTheEventIsReportedWithThePagesLabel() throws Exception {
        CrashReportComponent component = new CrashReportComponent();
        component.setContext(RuntimeEnvironment.getApplication());
        component.setId(CrashReportComponent.COMPONENT_ID);
        ((ComponentManager) AppFactory.instance().getProtocol("cmp")).registerComponent(CrashReportComponent.COMPONENT_ID, component);
        component.afterInit();
        component.afterInitByAsyn();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crashreport");
        long started = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!dir.isDirectory() && System.nanoTime() < started) {
            Thread.sleep(20);
        }

        MapScriptable arg = new MapScriptable();
        arg.put("report_exception_param_key", new IllegalStateException("lost the page"));
        AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "report_exception_name", arg);
        arg.put("report_exception_param_key", "not an exception");
        AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "report_exception_name", arg);

        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while ((dir.list() == null || dir.list().length == 0) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        File[] reports = dir.listFiles();
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
        assertTrue(report, report.contains("app_id=" + CrashReportComponent.DEFAULT_BUGLY_APPID));
        assertTrue(report, report.contains("scene_tag=2"));
        assertTrue(report, report.contains("lost the page"));
    }
}

/*
 * Checks that the app factory creates CloudAtlasComponent under its component id, and that an
 * analytics event triggered through the app factory ends up as an upload at StandInServer's
 * /events path. The server is cleared and CloudAtlas gets a new upload strategy before the event
 * is sent. The test then polls for the upload and checks the last record in the batch.
 */
package com.nd.sdp.android.module.cloudatlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.UploadStrategy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

/** The statistics component as the running app creates it: an analytics event reaches the collector. */
@RunWith(RobolectricTestRunner.class)
public class CloudAtlasComponentTest {

    @Test
    public void analyticsEventIsRecordedAndUploadedToTheConfiguredCollector() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness")
                instanceof CloudAtlasComponent);
        StandInServer server = StandInServer.start();
        server.clear();
        CloudAtlas.setUploadStrategy(new UploadStrategy(1));

        MapScriptable<String, Object> event = new MapScriptable<String, Object>();
        event.put("operate_name", "onevent");
        event.put("operate_param", "open_settings");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "appfactory_data_analytics_event", event);

        List<JsonNode> uploads = server.items("/events");
        // Polls up to 50 times, 100 ms apart, so the upload has about five seconds to arrive
        // before the size check.
        for (int i = 0; i < 50 && uploads.isEmpty(); i++) {
            Thread.sleep(100);
            uploads = server.items("/events");
        }
        assertEquals(1, uploads.size());
        // the batch ends with this event (events recorded earlier in the JVM by other pages come first)
        JsonNode records = uploads.get(0).get("records");
        // The last record is parsed again from its JSON text before its type and id are read.
        JsonNode record = StandInServer.JSON.readTree(records.get(records.size() - 1).toString());
        assertEquals("event", record.get("type").asText());
        assertEquals("open_settings", record.get("id").asText());
    }
}

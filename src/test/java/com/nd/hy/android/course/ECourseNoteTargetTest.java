/*
 * Runs the course note route under Robolectric with a signed-in user. The route is resolved
 * through the app factory, and the intent it starts is captured and replayed as the note editor.
 * The test then reads back the note that the editor sent to the server started in the test.
 */
package com.nd.hy.android.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A course note asked for from a course's page (course_note with the note's business parameters) opens the
 * note component's add page, and the note is saved with its target's name as the course gave it.
 */
@RunWith(RobolectricTestRunner.class)
public class ECourseNoteTargetTest {

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void aCourseNoteKeepsItsTargetName() throws Exception {
        StandInServer server = StandInServer.start();
        // Clearing first means get(0) below reads this test's note, not one left by an earlier
        // test.
        server.clear();
        UCManager.getInstance().login("7001", "any");
        String biz = "{\"courseId\":\"c1\",\"targetId\":\"r1\",\"targetName\":\"Loops & lists: part 1\","
                + "\"resourceId\":\"r1\",\"resourceType\":1,\"contextId\":\"ctx\"}";
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The target name contains '&', so encoding keeps it inside a single query value instead
        // of splitting the query.
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-course/course_note?location=3&note_biz_param="
                + Uri.encode(biz));
        // Running queued main-looper work records the started activity before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), next.getComponent().getClassName());
        NoteDetailActivity add = Robolectric.buildActivity(NoteDetailActivity.class, next).setup().get();
        ((EditText) add.findViewById(com.nd.ele.android.note.R.id.et_note)).setText("Loops repeat");
        ((NoteSimpleHeader) add.findViewById(com.nd.ele.android.note.R.id.header)).getRightView().performClick();
        // Polls at most 300 times, 10 ms apart (about 3 seconds). After that the loop simply
        // stops, so a save that never ends shows up as failing assertions below.
        for (int i = 0; i < 300 && !add.isFinishing(); i++) { // saved, the page says so and closes
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonNode note = server.items("/v1/notes").get(0);
        assertEquals("r1", note.path("target_id").asText());
        assertEquals("Loops & lists: part 1", note.path("target_name").asText());
        // The biz_param field holds JSON text, so it is parsed again. The location of 3 comes from
        // the route's query, not from the biz string.
        assertEquals(3, StandInServer.JSON.readTree(note.path("biz_param").asText()).path("location").asInt());
    }
}

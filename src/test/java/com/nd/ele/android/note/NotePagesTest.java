package com.nd.ele.android.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.view.NoteSimpleHeader;

import com.nd.ele.android.note.pages.myAndAll.MyAndAllNoteActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotePagesTest {

    private StandInServer mServer;
    private Application mApp;

    @Before
    public void setUp() {
        System.setProperty("sdp.user", String.valueOf(ME));
        UCManager.getInstance().login(String.valueOf(ME), "any");
        mServer = StandInServer.start();
        mServer.clear();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private Activity open(String page) {
        ComponentBase notes = AppFactory.instance().getComponent("com.nd.sdp.component.ele-note");
        assertTrue(notes instanceof NoteComponent);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        notes.goPage(host, new PageUri("cmp://com.nd.sdp.component.ele-note/" + page));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        try {
            return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static final long ME = 7001;

    private long me() {
        return ME;
    }

    @Test
    public void myNotesShowMyNoteBooksAndHowManyNotesIWrote() throws Exception {
        mServer.add("/v1/note_books", StandInServer.JSON.createObjectNode().put("name", "Algebra").put("user_id", me()).put("note_number", 2));
        mServer.add("/v1/note_books", StandInServer.JSON.createObjectNode().put("name", "Not mine").put("user_id", me() + 1));
        mServer.add("/v1/notes", StandInServer.JSON.createObjectNode().put("content", "a").put("user_id", me()));
        mServer.add("/v1/notes", StandInServer.JSON.createObjectNode().put("content", "b").put("user_id", me()));
        Activity activity = open("my_note");
        assertTrue(activity instanceof MyAndAllNoteActivity);
        RecyclerView list = activity.findViewById(R.id.rv);
        TextView info = activity.findViewById(R.id.tv_user_info);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && info.getText().toString().contains("2"));
        String shown = rows(list);
        assertTrue(shown, shown.contains("Algebra"));
        assertTrue(shown, !shown.contains("Not mine"));
    }

    /** The texts of every row of the list, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            all.append(texts(holder.itemView));
        }
        return all.toString();
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void aNoteIsAddedToATargetAsTheSignedInUser() throws Exception {
        Activity activity = open("add_note?target_id=c1&target_name=Course%20one&biz_url=u1");
        assertTrue(activity instanceof NoteDetailActivity);
        ((EditText) activity.findViewById(R.id.et_note)).setText("Sets are collections.");
        ((NoteSimpleHeader) activity.findViewById(R.id.header)).getRightView().performClick();
        waitFor(() -> mServer.items("/v1/notes").size() == 1);
        JsonNode note = mServer.items("/v1/notes").get(0);
        assertEquals("Sets are collections.", note.path("content").asText());
        assertEquals(note.toString(), "c1", note.path("target_id").asText());
        assertEquals(ME, note.path("user_id").asLong());
    }
}

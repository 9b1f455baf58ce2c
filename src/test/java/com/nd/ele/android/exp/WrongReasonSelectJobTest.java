/*
 * Drives the wrong-reason picker page against a StandInServer on Robolectric. Each test clears the
 * server, logs in user 42 and seeds a wrong question and reason tags. It then launches
 * SelectReasonActivity from a bare host Activity, builds the page from the started intent and
 * waits for the list before acting. The first test ticks a reason and presses back, expecting the
 * choice saved on the question. The second adds, renames and deletes a reason through the edit
 * dialog, and the third uses a question id the server lacks and expects a toast with the page left
 * open. The helpers row and enter find rows by their reason text and fill the edit dialog.
 */
package com.nd.ele.android.exp;

import static com.nd.ele.android.exp.ExamPlayerJobTest.json;
import static com.nd.ele.android.exp.ExamPlayerJobTest.show;
import static com.nd.ele.android.exp.ExamPlayerJobTest.tap;
import static com.nd.ele.android.exp.ExamPlayerJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.selectreason.SelectReasonActivity;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.StandInServer;

/**
 * A wrong question's reasons chosen as its detail page opens the choice: the learner's reasons from the stand-in
 * server are listed, one is ticked, and going back saves the question's reasons.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongReasonSelectJobTest {

    @After
    public void closePages() {
        // After each test, page closing is handed to ExamPlayerJobTest.closePages through a fresh
        // instance.
        new ExamPlayerJobTest().closePages();
    }

    @Test
    public void theTickedReasonIsSavedAsTheQuestionsReasonOnBack() throws Exception {
        StandInServer server = StandInServer.start();
        // Clearing right after start keeps items from an earlier test out of this one, so the list
        // and the server hold only what is added below.
        server.clear();
        // Logging in as 42 matches the user_id of the seeded question and of the first two tags.
        UCManager.getInstance().login("42", "");
        server.add("/v1/wrong_questions", json("{'id':'wq1','wrong_question_id':'wq1','user_id':42}"));
        server.add("/v1/user_tags", json("{'id':'r1','user_tag_id':'r1','user_id':42,'tag_type':'wrong_reason','tag_value':'Careless'}"));
        server.add("/v1/user_tags", json("{'id':'r2','user_tag_id':'r2','user_id':42,'tag_type':'wrong_reason','tag_value':'Concept'}"));
        // This tag belongs to user 7, not the logged-in 42, so the wait below asks for at least
        // two rows rather than three.
        server.add("/v1/user_tags", json("{'id':'r3','user_tag_id':'r3','user_id':7,'tag_type':'wrong_reason','tag_value':'Other'}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectReasonActivity.launch(host, "wq1", new ArrayList<>());
        // launch only starts an intent on the host; the page itself is built from the intent
        // Robolectric recorded.
        SelectReasonActivity page = show(SelectReasonActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        // Both the adapter count and the child count are awaited, since items can be in the
        // adapter before rows are attached.
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        // Robolectric lays nothing out on its own; a MeasureSpec of 0 is UNSPECIFIED, and a 480 by
        // 2000 box gives room for the rows so findViewHolderForAdapterPosition finds position 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        android.view.View concept = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Concept", ((TextView) concept.findViewById(R.id.tv_wrong_reason)).getText().toString());

        // Tapping the row's content view ticks the reason; the back KeyEvent is then passed to
        // onKeyDown directly rather than through the window.
        tap(concept.findViewById(R.id.ll_content));
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // The reasons are saved on back, so the server is read only once the page is finishing.
        waitFor(page::isFinishing);
        // The question's first user_tags entry carries the ticked tag's value.
        assertEquals("Concept", server.get("/v1/wrong_questions/wq1").path("user_tags").get(0).path("tag_value").asText());
    }

    /** The row of the reason list showing a reason, once the list is laid out (null when none shows it). */
    static android.view.View row(RecyclerView list, String reason) {
        // Laying out first makes the children exist; only attached children are searched, so a
        // reason outside the 2000-pixel box also yields null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_wrong_reason);
            if (text != null && reason.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types a reason in the page's edit dialog and accepts it. */
    static void enter(SelectReasonActivity page, String reason) {
        // The dialog is found by EditTextDialog's TAG, so it must already be shown when enter is
        // called, as after a tap on the add row or on a row's edit button.
        android.support.v4.app.DialogFragment edit = (android.support.v4.app.DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(com.nd.ele.android.exp.wq.widget.EditTextDialog.TAG);
        ((android.widget.EditText) edit.getDialog().findViewById(R.id.et_edit)).setText(reason);
        tap(edit.getDialog().findViewById(R.id.tv_accept));
    }

    @Test
    public void aReasonIsAddedRenamedAndDeletedAsTheLearnersTag() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        server.add("/v1/wrong_questions", json("{'id':'wq1','wrong_question_id':'wq1','user_id':42}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectReasonActivity.launch(host, "wq1", new ArrayList<>());
        SelectReasonActivity page = show(SelectReasonActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        // the user's reasons loaded (the add row shows before they are)
        waitFor(() -> list.getChildCount() >= 1 && page.findViewById(R.id.view_loading_and_tip).getVisibility() == android.view.View.GONE);
        tap(list.getChildAt(0)); // a tap on the add row
        enter(page, "Tired");
        // Waiting for the row makes sure the add has finished before the server is read.
        waitFor(() -> row(list, "Tired") != null);
        // With the server cleared, the added tag is the only item, so index 0 is it, and its owner
        // must be the logged-in user.
        com.fasterxml.jackson.databind.JsonNode tag = server.items("/v1/user_tags").get(0);
        assertEquals(42, tag.path("user_id").asLong());

        // Renaming goes through the same edit dialog, opened by the row's edit button.
        tap(row(list, "Tired").findViewById(R.id.tv_edit));
        enter(page, "Sleepy");
        waitFor(() -> row(list, "Sleepy") != null);
        // The tag is read again by its user_tag_id, so the same record is checked for the new
        // value and an unchanged type.
        tag = server.get("/v1/user_tags/" + tag.path("user_tag_id").asText());
        assertEquals("Sleepy", tag.path("tag_value").asText());
        assertEquals("wrong_reason", tag.path("tag_type").asText());

        // Deleting must remove the record from the server as well as the row from the list,
        // leaving no tag.
        tap(row(list, "Sleepy").findViewById(R.id.tv_delete));
        waitFor(() -> row(list, "Sleepy") == null);
        assertEquals(0, server.items("/v1/user_tags").size());
    }

    @Test
    public void aReasonTheServerRefusesKeepsThePageOpenWithTheError() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // Only a reason is seeded and no wrong question, so saving on back has no question to save
        // to.
        server.add("/v1/user_tags", json("{'id':'r1','user_tag_id':'r1','user_id':42,'tag_type':'wrong_reason','tag_value':'Careless'}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectReasonActivity.launch(host, "gone", new ArrayList<>()); // a wrong question the server no longer holds
        SelectReasonActivity page = show(SelectReasonActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 1 && list.getChildCount() >= 1);
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // The failure shows as a toast, and the page is expected not to finish.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(false, page.isFinishing());
    }
}

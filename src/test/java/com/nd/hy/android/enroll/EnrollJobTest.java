/*
 * Drives the enrolment component the way other pages reach it, through AppFactory, against
 * StandInServer. openForm resolves the component, opens page "enroll" for unit u1, builds the
 * EnrollActivity from the captured intent and waits until the form has the expected number of
 * rows. The tests then fill rows, pick a radio option in EnrollChoiceActivity, submit, and read
 * back what the server stored under user_enrolls. They also check the result page, the toasts for
 * an empty required row and for a prefixed phone number, and the ELENROLL_ADD_ENROLL_SIMPLE event,
 * which places the button fragment into a caller's container. Because openForm reads whatever
 * entrance is stored at call time, a test that needs another form overwrites it first.
 */
package com.nd.hy.android.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.activity.EnrollChoiceActivity;
import com.nd.hy.android.enroll.activity.EnrollResultActivity;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The enrolment component as the app factory creates it: its page "enroll" shows a unit's form
 * from the enrolment gateway (stand-in server), sends it, and the result page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollJobTest {

    /**
     * Server shared by setUp and the tests, which read submitted enrolments back from it.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("42", "");
        // The default form has two rows: "Name", a required text row, and "Size", a radio row with
        // options S and M, so openForm(2) waits for exactly these two rows.
        mServer.put("/v1/units/u1/enroll_entrance", StandInServer.JSON.readTree("{\"limit\":10,\"enroll_form\":["
                + "{\"name\":\"Name\",\"code\":\"name\",\"input_type\":\"text\",\"required\":true},"
                + "{\"name\":\"Size\",\"code\":\"size\",\"input_type\":\"radio\",\"extra\":{\"options\":[\"S\",\"M\"]}}]}"));
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper between checks; the
     * final assert fails if the condition never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static EnrollActivity openForm(int rows) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Checks that the factory maps the component id to EnrollComponent before navigating, so a
        // failure here points at registration rather than at the page.
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.elearn-enroll") instanceof EnrollComponent);
        // Robolectric records the started intent instead of running it, so the next lines take it
        // from the application and build EnrollActivity from it.
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.component.elearn-enroll/enroll?unit_id=u1&type=0");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EnrollActivity.class.getName(), opened.getComponent().getClassName());
        EnrollActivity page = Robolectric.buildActivity(EnrollActivity.class, opened).setup().get();
        final RecyclerView form = (RecyclerView) page.findViewById(R.id.e_enroll_form_list);
        // The row count only reaches the expected value once the entrance has been fetched and
        // bound.
        waitFor(() -> form.getAdapter().getItemCount() == rows);
        form.measure(0, 0);
        // Gives the list a 480 by 2000 area so every row is laid out;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        form.layout(0, 0, 480, 2000);
        return page;
    }

    @Test
    public void formIsFilledInSentAndItsResultShown() throws Exception {
        EnrollActivity page = openForm(2);
        RecyclerView form = (RecyclerView) page.findViewById(R.id.e_enroll_form_list);
        ((EditText) form.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.e_enroll_value)).setText("Ann");
        // Clicking the radio row starts EnrollChoiceActivity, which is again captured as an intent
        // and built by hand.
        form.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EnrollChoiceActivity choice = Robolectric.buildActivity(EnrollChoiceActivity.class, choose).setup().get();
        ListView options = (ListView) choice.findViewById(R.id.e_enroll_choice_list);
        // Item 1 is "M", the second option of the Size row.
        options.setItemChecked(1, true);
        choice.findViewById(R.id.e_enroll_choice_done).performClick();
        // Idling lets the chosen value come back to the form; the re-layout after it rebinds row 1
        // so its text shows "M".
        shadowOf(Looper.getMainLooper()).idle();
        form.layout(0, 0, 480, 2000);
        assertEquals("M", ((TextView) form.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.e_enroll_value)).getText().toString());

        page.findViewById(R.id.e_enroll_form_submit).performClick();
        // Waits until exactly one enrolment has been stored; its enroll_form array keeps row
        // order, so index 0 is Name and index 1 is Size.
        waitFor(() -> mServer.items("/v1/units/u1/user_enrolls").size() == 1);
        JsonNode sent = mServer.items("/v1/units/u1/user_enrolls").get(0).path("enroll_form");
        assertEquals("Ann", sent.get(0).path("value").asText());
        assertEquals("M", sent.get(1).path("value").asText());
        waitFor(() -> mServer.get("/v1/units/u1/enroll_entrance").path("enrolled_count").asInt() == 1); // the count grows once the enrolment is stored

        // The result page is started only after the send succeeds, so the test waits for it rather
        // than checking at once.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(EnrollResultActivity.class.getName(), result.getComponent().getClassName());
        EnrollResultActivity resultPage = Robolectric.buildActivity(EnrollResultActivity.class, result).setup().get();
        assertEquals("Your Enrol request is being checked",
                ((TextView) resultPage.findViewById(R.id.e_enroll_result_status)).getText().toString());
    }

    @Test
    public void textTypedIntoARowIsSentAfterTheFormIsScrolledThrough() throws Exception {
        // Builds 30 text rows named "Row 0" to "Row 29" with codes r0 to r29, none of them
        // required, so only row 0's value matters for the check.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"name\":\"Row ").append(i).append("\",\"code\":\"r").append(i).append("\",\"input_type\":\"text\"}");
        }
        mServer.put("/v1/units/u1/enroll_entrance", StandInServer.JSON.readTree("{\"limit\":10,\"enroll_form\":[" + rows + "]}"));
        EnrollActivity page = openForm(30);
        RecyclerView form = (RecyclerView) page.findViewById(R.id.e_enroll_form_list);
        // A 400 px height leaves most rows unbound; scrolling 40 times by 100 px (4000 px) moves
        // row 0 far off screen so its holder can be recycled, and "Ann" must still be sent.
        form.layout(0, 0, 480, 400);
        ((EditText) form.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.e_enroll_value)).setText("Ann");
        for (int i = 0; i < 40; i++) {
            form.scrollBy(0, 100);
        }

        page.findViewById(R.id.e_enroll_form_submit).performClick();
        waitFor(() -> mServer.items("/v1/units/u1/user_enrolls").size() == 1);
        JsonNode sent = mServer.items("/v1/units/u1/user_enrolls").get(0).path("enroll_form");
        assertEquals("Ann", sent.get(0).path("value").asText());
    }

    @Test
    public void aPhoneNumberWithItsCountryCodeAsksForNoCodeAndSaysToFillInTheNumber() throws Exception {
        mServer.put("/v1/units/u1/enroll_entrance", StandInServer.JSON.readTree("{\"limit\":10,\"enroll_form\":["
                + "{\"name\":\"Phone\",\"code\":\"phone\",\"input_type\":\"number\",\"extra\":{\"sms_valid\":true}}]}"));
        RecyclerView form = (RecyclerView) openForm(1).findViewById(R.id.e_enroll_form_list);
        View row = form.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) row.findViewById(R.id.e_enroll_value)).setText("+86 13800000000");
        row.findViewById(R.id.bt_enroll_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please fill in the phone number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requiredRowLeftEmptyIsNotSent() throws Exception {
        // Name is required and left empty, so submitting shows a toast naming that row.
        openForm(2).findViewById(R.id.e_enroll_form_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please fill in Name", ShadowToast.getTextOfLatestToast());
        // Gives a send that wrongly went out 200 ms to reach the server before checking that
        // nothing was stored.
        Thread.sleep(200);
        assertTrue(mServer.items("/v1/units/u1/user_enrolls").isEmpty());
    }

    /** Another page (the exam preparation) has the unit's enrolment button put into one of its views. */
    @Test
    public void eventPutsTheEnrolmentButtonIntoTheCallersView() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // The container id is passed in the event below as KEY_ELENROLL_CONTAINER_ID, and the
        // fragment is later looked up by the same id.
        container.setId(0x7e0001);
        host.setContentView(container);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("KEY_ELENROLL_CONTAINER", host);
        param.put("KEY_ELENROLL_UNIT_ID", "u1");
        param.put("KEY_ELENROLL_TARGET_HASHCODE", 7);
        param.put("KEY_ELENROLL_CONTAINER_ID", 0x7e0001);
        param.put("type", 0);
        // The event carries the host activity, unit u1, a target hash code, the container id and
        // type 0; idling afterwards lets the fragment transaction run.
        AppFactory.instance().triggerEvent(host, "ELENROLL_ADD_ENROLL_SIMPLE", param);
        shadowOf(Looper.getMainLooper()).idle();
        EnrollWholeBtnFragment button = (EnrollWholeBtnFragment) host.getSupportFragmentManager().findFragmentById(0x7e0001);
        // The u1 entrance has a limit of 10 and no enrolled_count, so the expected label is "0
        // enrolled/10 places".
        waitFor(() -> button.getView() != null
                && ((TextView) button.getView().findViewById(R.id.e_enroll_enroll_amount)).getText().toString().equals("0 enrolled/10 places"));
    }
}

/*
 * Checks that EnrollWholeBtnFragment renders a unit's enrolment entrance as served by
 * StandInServer. A unit with places left shows its counts and an enabled "Enrol" button; a full
 * unit shows a disabled "Full" button. The test signs in and stores both entrances before showing
 * either unit, because showUnit starts loading as soon as the fragment is attached.
 */
package com.nd.hy.android.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The enrolment button of a unit, from the unit's enrolment on the enrolment gateway (stand-in
 * server): the counts show, and a unit whose places are taken cannot be enrolled in.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollButtonTest {

    /** Shows the unit's enrolment and answers its view once loaded. */
    private static View showUnit(String unitId) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EnrollWholeBtnFragment fragment = new EnrollWholeBtnFragment();
        fragment.setUnitId(unitId);
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View main = fragment.getView().findViewById(R.id.e_enroll_main);
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so the
        // loaded entrance can reach the view; the assert after the loop fails if the view never
        // became visible.
        for (int i = 0; i < 100 && main.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, main.getVisibility());
        return fragment.getView();
    }

    @Test
    public void unitWithFreePlacesCanBeEnrolledInAndAFullOneCannot() throws Exception {
        StandInServer server = StandInServer.start();
        // Empties the server before this test stores its two entrances, so paths from another test
        // cannot answer here.
        server.clear();
        UCManager.getInstance().login("42", "");
        // Both units have 3 enrolled: "open" has a limit of 10 and expects "3 enrolled/10 places"
        // with the button enabled, while "full" has a limit of 3, so enrolled equals limit and the
        // button is disabled and reads "Full".
        server.put("/v1/units/open/enroll_entrance", StandInServer.JSON.createObjectNode().put("enrolled_count", 3).put("limit", 10));
        server.put("/v1/units/full/enroll_entrance", StandInServer.JSON.createObjectNode().put("enrolled_count", 3).put("limit", 3));

        View openUnit = showUnit("open");
        assertEquals("3 enrolled/10 places", ((TextView) openUnit.findViewById(R.id.e_enroll_enroll_amount)).getText().toString());
        Button open = (Button) openUnit.findViewById(R.id.e_enroll_enroll);
        assertTrue(open.isEnabled());
        assertEquals("Enrol", open.getText().toString());

        Button full = (Button) showUnit("full").findViewById(R.id.e_enroll_enroll);
        assertFalse(full.isEnabled());
        assertEquals("Full", full.getText().toString());
    }
}

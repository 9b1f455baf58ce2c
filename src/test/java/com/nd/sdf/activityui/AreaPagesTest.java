/*
 * Tests the two area pages against an area tree for country 100000, which StandInServer serves
 * before each test: China, with Fujian (holding Fuzhou and Xiamen) and Beijing. The first test
 * starts the area tree page for a result from a host activity, rebuilds it from the captured
 * intent, waits for the areas to load, and checks what a tap on Fujian returns. The second opens
 * the apply-limit page, expands Fujian, ticks its cities one at a time, and checks the province
 * checkbox and the saved limit. A recursive text search and a polling wait let both tests find
 * rows that only appear after the fetch.
 */
package com.nd.sdf.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.sdf.activityui.ui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdf.activityui.ui.area_tree.AreaTreeActivity;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The activity component's area pages over the activity service's area tree: the configured
 * country's areas are offered, one is chosen, or several limit who may apply.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaPagesTest {

    @Before
    public void storeTheCountrysAreas() throws Exception {
        // Each test starts from a cleared server holding only this one tree, stored under the
        // country's id.
        StandInServer server = StandInServer.start();
        server.clear();
        server.put("/v0.3/areas/100000", StandInServer.JSON.readTree("{\"area_id\":100000,\"area_name\":\"China\",\"children\":["
                + "{\"area_id\":350000,\"area_name\":\"Fujian\",\"children\":[{\"area_id\":350100,\"area_name\":\"Fuzhou\"},"
                + "{\"area_id\":350200,\"area_name\":\"Xiamen\"}]},"
                + "{\"area_id\":110000,\"area_name\":\"Beijing\"}]}"));
    }

    @Test
    public void theAreaTreeOffersTheConfiguredCountrysAreasAndAnswersTheOneChosen() throws Exception {
        // The component must be registered with AppFactory, and its configured country must be the
        // id the tree is stored under.
        assertNotNull(AppFactory.instance().getComponent("com.nd.social.activity"));
        assertEquals(100000, ActActivityInstance.instance().getCurrentCountryId());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AreaTreeActivity.start(host, 7, "China", ActActivityInstance.instance().getCurrentCountryId());
        // The page is launched for a result, so its intent is read from the for-result queue and
        // then used to build the page itself.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        AreaTreeActivity page = Robolectric.buildActivity(AreaTreeActivity.class, started).setup().get();
        assertEquals("Current area: China", ((TextView) page.findViewById(R.id.tvCurrentArea)).getText().toString());
        final View container = page.findViewById(R.id.container);
        // Beijing is China's second child in the stored tree, so once its row shows, the fetched
        // level has been drawn.
        waitFor(() -> find(container, "Beijing") != null);

        ((View) find(container, "Fujian").getParent()).performClick();
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The chosen node comes back as a parcelable together with its children: Fujian, 350000,
        // with Fuzhou and Xiamen.
        AreaTreeNode chosen = shadow.getResultIntent().getParcelableExtra(AreaTreeActivity.KEY_CHOSEN_AREA_NODE);
        assertEquals(350000, chosen.getAreaId());
        assertEquals(2, chosen.getAreaTreeNodes().size());
        // Fujian, one step below the country root, comes back with level 1.
        assertEquals(1, shadow.getResultIntent().getIntExtra(AreaTreeActivity.KEY_LEVEL, -1));
    }

    @Test
    public void tickingEveryCityTicksTheirProvinceWhichThenStandsForThemInTheLimit() throws Exception {
        // The country and an empty limit map are set directly, so the page starts with nothing
        // ticked for 100000.
        ActActivityInstance.instance().setCurrentCountryId(100000);
        ActActivityInstance.instance().setApplyLocationLimitMap(new java.util.HashMap<>());
        ApplyLocationLimitActivity page = Robolectric.buildActivity(ApplyLocationLimitActivity.class).setup().get();
        final View container = page.findViewById(R.id.container);
        waitFor(() -> find(container, "Fujian") != null);
        View fujian = (View) find(container, "Fujian").getParent();
        // The toggle expands Fujian, so rows for its cities exist to be ticked.
        fujian.findViewById(R.id.tv_area_toggle).performClick();

        ((View) find(container, "Fuzhou").getParent()).findViewById(R.id.cb_area).performClick();
        // Ticking one city of two leaves the province unticked.
        assertEquals(false, ((CheckBox) fujian.findViewById(R.id.cb_area)).isChecked());
        ((View) find(container, "Xiamen").getParent()).findViewById(R.id.cb_area).performClick();
        assertEquals(true, ((CheckBox) fujian.findViewById(R.id.cb_area)).isChecked());

        page.findViewById(R.id.btn_ok).performClick();
        // The limit map is keyed by the country id as a Long. With both cities ticked, it stores
        // the province alone, as one node, in their place.
        ArrayList<AreaTreeNode> limit = ActActivityInstance.instance().getApplyLocationLimitMap().get(100000L);
        assertEquals(1, limit.size());
        assertEquals("Fujian", limit.get(0).getAreaName());
    }

    /**
     * Searches depth-first from view for the first TextView whose text equals text, and returns
     * null when none matches. contentEquals compares the CharSequence content, so styled text
     * matches too.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 300 times, with a 10 ms sleep and a main-looper idle between checks, then
     * asserts once more, so a fetch that never lands fails the test after about three seconds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}

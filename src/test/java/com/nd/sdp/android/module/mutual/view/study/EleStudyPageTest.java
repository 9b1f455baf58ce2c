/*
 * Opens the e-learning study page through the app factory, or directly when the component is taken
 * away, and waits for its fragments to appear. signInToProject signs a user in, gives them
 * organization 7, and fills StandInServer with the organization's project and the keys and roles
 * the page fetches; each test then adds whatever else it needs, such as the channel list. Each
 * test destroys its activity controller in finally, and the @After resets ElearningConfigs and
 * signs out, so nothing carries into the next test. shows waits for the main fragment and checks
 * its radio tabs.
 */
package com.nd.sdp.android.module.mutual.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.module.mutual.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * The e-learning study page opened from the app shows the study main fragment with its tabs; for a user of an
 * organization with an e-learning project, signed in before or after it opens, its "all" tab shows the project's
 * study channels.
 */
@RunWith(RobolectricTestRunner.class)
public class EleStudyPageTest {

    @After
    public void signOut() {
        ElearningConfigs.logout();
        UCManager.getInstance().logout();
    }

    /**
     * Signs in a user of organization 7, whose e-learning project 9 (its key, the user's identity and role, and the
     * role's key) the stand-in server holds.
     */
    private static StandInServer signInToProject(String uid) throws Exception {
        // The server is cleared first, so only what this method and its caller put there is
        // served.
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login(uid, "any");
        // org_id goes into the signed-in user's organization info, so it can only be set after
        // login.
        UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().put("org_id", 7);
        // ElearningConfigs is reset once the user is signed in, as the @After also does at the end
        // of each test.
        ElearningConfigs.logout();
        // Project 9 is listed as the organization's project; the answers that follow give the
        // project's key, the user's identity, the user's roles and the key of role 77.
        server.add("/v1/organizations/7/projects", StandInServer.JSON.readTree(
                "{\"project_id\":\"9\",\"client_id\":\"3\",\"app_key\":\"k1\"}"));
        server.put("/v1/projects/9/key", StandInServer.JSON.readTree("{\"client_id\":\"3\",\"app_key\":\"k1\"}"));
        server.put("/v1/users/" + uid + "/ext_infos/identity",
                StandInServer.JSON.readTree("{\"param_key\":\"identity\",\"param_value\":\"teacher\"}"));
        server.put("/v1/users/" + uid + "/roles",
                StandInServer.JSON.readTree("{\"items\":[{\"role_id\":77,\"role_name\":\"teacher\"}]}"));
        server.put("/v1/projects/9/roles/77/key", StandInServer.JSON.readTree("{\"client_id\":\"4\",\"app_key\":\"k2\"}"));
        return server;
    }

    /** Opens the study page as the app does. */
    private static ActivityController<EleStudyActivity> openStudyPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // goPage starts the page from a host activity, and idling the main looper lets that start
        // happen before the intent is read.
        AppFactory.instance().goPage(host, "cmp://com.nd.hy.elearning/main");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The activity is built from the started intent so that it gets the page's parameters, and
        // it is set up through a controller that the caller must destroy.
        return Robolectric.buildActivity(EleStudyActivity.class, started).setup();
    }

    @Test
    public void theStudyPageShowsTheMainFragmentWithItsTabs() throws Exception {
        UCManager.getInstance().login("4242", "any");
        ActivityController<EleStudyActivity> controller = openStudyPage();
        try {
            shows(controller.get());
        } finally {
            controller.pause().stop().destroy(); // its fragment stops listening to the app's events
        }
    }

    /** In an app without the e-learning component, the study page shows its two default tabs. */
    @Test
    public void withoutTheElearningComponentTheStudyPageShowsTheDefaultTabs() throws Exception {
        UCManager.getInstance().login("4244", "any");
        // The cmp protocol and the component entries are saved before they are replaced by an
        // empty ComponentManager and an empty list. The finally block puts both back so later
        // tests see the app's components again.
        com.nd.smartcan.appfactory.vm.ProtocolManager protocols = AppFactory.instance().getProtocolManager();
        com.nd.smartcan.appfactory.vm.IResourceProtocol components = protocols.getProtocol("cmp");
        java.util.List<com.nd.smartcan.appfactory.component.ComponentEntry> entries = AppFactory.instance().getComponentEntries();
        protocols.addProtocol("cmp", new com.nd.smartcan.appfactory.component.ComponentManager()); // no component
        AppFactory.instance().setComponentEntries(new java.util.ArrayList<com.nd.smartcan.appfactory.component.ComponentEntry>());
        // controller stays null if setup throws, so the finally block only destroys a controller
        // that was actually built.
        ActivityController<EleStudyActivity> controller = null;
        try {
            // The page is built without an intent, since no component is there to start it.
            controller = Robolectric.buildActivity(EleStudyActivity.class).setup();
            shows(controller.get());
        } finally {
            protocols.addProtocol("cmp", components);
            AppFactory.instance().setComponentEntries(entries);
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Opened before the user signs in, the study page tells that the organization could not be loaded; once a user
     * of the project signs in, it loads, and its "all" tab shows each channel's page under its title.
     */
    @Test
    public void aPageOpenedBeforeSignInLoadsOnceTheUserSignsInAndItsAllTabShowsEachChannelsPage() throws Exception {
        StandInServer server = signInToProject("4243");
        // Two channels are served, and only the mystudy2 one is expected to show, as the comment
        // at the tab count notes.
        server.put("/v1/projects/9/channels", StandInServer.JSON.readTree("{\"migration\":0,\"items\":["
                + "{\"type\":\"mystudy2\",\"title\":\"My learning\",\"param\":\"emylearn\",\"channel\":\"default\"},"
                + "{\"type\":\"train2\",\"title\":\"Trainings\",\"param\":\"etrain\"}]}"));
        // Signing out before opening makes the page start without a user.
        UCManager.getInstance().logout();
        ActivityController<EleStudyActivity> controller = openStudyPage();
        try {
            TextView tip = null;
            // Polls up to 100 times, 100 ms apart, for about ten seconds, until the tip view
            // exists and is shown.
            for (int i = 0; i < 100 && (tip == null || !tip.isShown()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                tip = controller.get().findViewById(R.id.ele_mf_tv_static_tip);
            }
            assertTrue(tip.isShown());
            assertEquals("Your organization could not be loaded; tap to try again", tip.getText().toString());
            UCManager.getInstance().login("4243", "any"); // signed in, the page loads
            // The new login has no organization info yet, so org_id 7 is set again.
            UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().put("org_id", 7);
            EleSubTabFragment all = null;
            // Waits until an EleSubTabFragment exists with a view whose sub-tab layout has at
            // least one tab.
            for (int i = 0; i < 100 && (all == null || all.getView() == null
                    || ((TabLayout) all.getView().findViewById(R.id.ele_mf_tl_sub_tab)).getTabCount() == 0); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // The sub-tab fragment is a child of one of the activity's fragments, so both
                // levels are searched, and the last match found is kept.
                for (Fragment main : controller.get().getSupportFragmentManager().getFragments()) {
                    for (Fragment tab : main.getChildFragmentManager().getFragments()) {
                        all = tab instanceof EleSubTabFragment ? (EleSubTabFragment) tab : all;
                    }
                }
            }
            assertTrue(all != null && all.isVisible());
            TabLayout channels = all.getView().findViewById(R.id.ele_mf_tl_sub_tab);
            assertEquals(1, channels.getTabCount()); // the training channel is not in the app
            assertEquals("My learning", channels.getTabAt(0).getText().toString());
            // Each tab's tag holds the tag of its channel's fragment in the sub-tab fragment's
            // child manager.
            Fragment page = all.getChildFragmentManager().findFragmentByTag((String) channels.getTabAt(0).getTag());
            assertTrue(page instanceof EleStudyMineFragment && page.isVisible());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Waits up to 50 rounds of 100 ms for an EleStudyMainFragment with a view, then expects at
     * least two radio buttons and a checked button id of 0.
     */
    private static void shows(EleStudyActivity page) throws Exception {
        Fragment main = null;
        for (int i = 0; i < 50 && (main == null || main.getView() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof EleStudyMainFragment) {
                    main = fragment;
                }
            }
        }
        assertTrue(main instanceof EleStudyMainFragment);
        RadioGroup tabs = main.getView().findViewById(R.id.ele_mf_rg_study);
        assertTrue(tabs.getChildCount() >= 2);
        assertEquals(0, tabs.getCheckedRadioButtonId());
    }
}

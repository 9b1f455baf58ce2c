/*
 * Each test drives LocationSharePresenter through a recording LocationShareView. Every callback
 * appends a short word to told, so both the order and the content of the answers are checked as
 * one list. configure clears StandInServer, signs in user 7, resets GlobalData.isJoin and points
 * SLBSConfigManager at the component's lbs_url before it attaches the view. Answers arrive
 * asynchronously, so each call is followed by await for the expected number of entries.
 */
package com.nd.social.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.lbs.activity.presenter.LocationSharePresenter;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.sblssdk.SLBSConfigManager;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

/**
 * Location sharing in a chat through the presenter that the lbs component and the share page use,
 * against the stand-in server at the lbs component's configured base URL.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSharePresenterTest {

    /**
     * One entry per callback, in the order the answers arrive. await compares its size with the
     * count it expects.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * The info the last updateShareInfo call carried. The first test reads the uploaded point back
     * from it.
     */
    private ShareLocationInfo lastShared;
    private final LocationSharePresenter presenter = new LocationSharePresenter();

    @Before
    public void configure() {
        // Shares stored by earlier tests are cleared, so member counts start from zero.
        StandInServer.start().clear();
        UCManager.getInstance().login("7", "");
        GlobalData.isJoin = false;
        // The presenter's requests go to this URL, so it is set before any presenter call.
        SLBSConfigManager.INSTANCE.setConfig(AppFactory.instance().getConfigManager()
                .getServiceBean("com.nd.social.lbs").getProperty("lbs_url", null));
        presenter.onAttach(new LocationShareView() {
            public void joinShare(String id, ShareInfo info) { told.add("join " + info.getCount()); }
            public void joinShareError(String id) { told.add("joinError"); }
            public void updateShareStatus(String id, ShareStatus status) { told.add("status " + status.getNum()); }
            public void exitShare(String id, UserStatus status) { told.add("exit " + status.getEnabled()); }
            public void reportLocationSuccess(String id, ShareLocationInfo info) { told.add("reported"); }
            public void updateShareInfo(String id, ShareLocationInfo info) { lastShared = info; told.add("shared"); }
            public void hasBeenDisconnectedShare(String id) { told.add("disconnected"); }
        });
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper so callbacks
     * posted there run. It returns quietly on timeout and leaves the assertions to fail.
     */
    private void await(int answers) throws InterruptedException {
        for (int i = 0; i < 250 && told.size() < answers; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aMemberJoinsSendsAPlaceSeesTheSharedPlacesAndLeaves() throws Exception {
        // A join with the single member "7" answers "join 1" and sets GlobalData.isJoin.
        presenter.joinShare("chat1", "group", Collections.singletonList("7"), new LocationPoint(26.07, 119.3));
        await(1);
        assertTrue(GlobalData.isJoin);
        // The upload answers "reported". The query after it returns the uploaded point, 26.08, as
        // the first item.
        presenter.uploadShareLocation("chat1", false, new LocationPoint(26.08, 119.31));
        await(2);
        presenter.queryShareInfo("chat1");
        await(3);
        assertEquals(26.08, lastShared.getItems().get(0).getPoint().getLat(), 1e-9);
        // Leaving answers "exit false", the member's enabled flag, and clears GlobalData.isJoin.
        presenter.exitShare("chat1");
        await(4);
        assertEquals(java.util.Arrays.asList("join 1", "reported", "shared", "exit false"), told);
        assertFalse(GlobalData.isJoin);
    }

    @Test
    public void twoUsersWhoJoinAShareAreTwoMembers() throws Exception {
        presenter.joinShare("chat3", "group", Collections.singletonList("7"), new LocationPoint(26.07, 119.3));
        await(1);
        // The same presenter, now signed in as user 8, joins chat3 again. The share then counts
        // two members.
        UCManager.getInstance().login("8", "");
        presenter.joinShare("chat3", "group", Collections.singletonList("7"), new LocationPoint(26.09, 119.32));
        await(2);
        assertEquals(java.util.Arrays.asList("join 1", "join 2"), told);
    }

    @Test
    public void leavingAShareThatEndedTellsTheViewItWasDisconnected() throws Exception {
        // The flag is set without any join, and no share exists for chat2 on the cleared server.
        // Leaving therefore answers "disconnected" and still resets the flag.
        GlobalData.isJoin = true;
        presenter.exitShare("chat2");
        await(1);
        assertEquals(Collections.singletonList("disconnected"), told);
        assertFalse(GlobalData.isJoin);
    }
}

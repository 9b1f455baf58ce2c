/*
 * Exercises the life (PBL) component through AppFactory routing. Before each test the server is
 * started and cleared, user 42 signs in, and the org-scoped path prefix the component's requests
 * use is computed, so tests can seed JSON replies at those paths. Pages are opened by cmp URIs on
 * a host activity: the recorded Intent is built into the real activity, and waitFor polls a
 * condition while running the main looper. Requests the component sends are read back from the
 * server's recorded items. Badge tests delete the badge they insert, because the component
 * instance outlives each test.
 */
package com.nd.pbl.pblcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingAvatarActivity;
import com.nd.pbl.pblcomponent.sign.PblSignActivity;
import com.nd.pbl.pblcomponent.task.PblRewardActivity;
import com.nd.pbl.pblcomponent.task.PblTaskActivity;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.ImTestSupport;
import server.StandInServer;

/** The life (PBL) component as the app creates it: its pages, badges and commands over the PBL services. */
@RunWith(RobolectricTestRunner.class)
public class PblJobsTest {
    /**
     * Set anew before each test; org is /v0.8/ followed by the org name the component resolves for
     * user 42.
     */
    private StandInServer server;
    private String org;
    private Activity host;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "any");
        // the component keeps its request parameters (the org among them) per user id, and an earlier test
        // may have asked for them while user 42 was of another org: start from this sign-in
        URLParam.mGlobalParam = new HashMap<>();
        org = "/v0.8/" + URLParam.getOrgName();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Routes uri through AppFactory from the host and idles the main looper so the start is
     * recorded. It checks that the recorded Intent targets page, then builds that activity with
     * the Intent through setup, which creates, starts and resumes it. If nothing was started,
     * intent is null and the call fails.
     */
    private <T extends Activity> T open(String uri, Class<T> page) {
        AppFactory.instance().goPage(host, uri);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void theSignPageTellsWhetherTheUserSignedTodayAndSigns() throws Exception {
        final PblSignActivity page = open("cmp://com.nd.pbl.pblcomponent/sign", PblSignActivity.class);
        // both first loads answered, so that neither lands after the loads the sign starts
        waitFor(() -> "Not signed in today".equals(text(page, R.id.signStatus))
                && "Days signed this month: 0".equals(text(page, R.id.signDays)));
        // The tap signs. Status and day count are awaited one after the other, because each comes
        // from its own load.
        page.findViewById(R.id.signButton).performClick();
        waitFor(() -> "Signed in today".equals(text(page, R.id.signStatus)));
        waitFor(() -> "Days signed this month: 1".equals(text(page, R.id.signDays)));
        // Once signed, the button stays disabled, so a second sign is not offered the same day.
        assertEquals(false, page.findViewById(R.id.signButton).isEnabled());
    }

    @Test
    public void theTaskPageShowsTheUsersTasks() throws Exception {
        // Two tasks are returned. The first row is expected to join name and schedule as Read(1/3)
        // and to show its reward desc +5gold, while schedules 1/2 feeds the page's overall
        // counter.
        server.put(org + "/usertask", StandInServer.JSON.readTree("{\"result\":{\"schedules\":\"1/2\",\"dataobj\":["
                + "{\"name\":\"Read\",\"schedule\":\"1/3\",\"status\":\"todo\",\"actionRewards\":[{\"desc\":\"+5gold\"}]},"
                + "{\"name\":\"Post\",\"status\":\"done\"}]}}"));
        final PblTaskActivity page = open("cmp://com.nd.pbl.pblcomponent/task", PblTaskActivity.class);
        final ViewGroup list = (ViewGroup) page.findViewById(R.id.taskList);
        waitFor(() -> list.getChildCount() == 2);
        assertNotNull(find(list, "Read(1/3)"));
        assertNotNull(find(list, "+5gold"));
        assertEquals("1/2", text(page, R.id.schedules));
    }

    @Test
    public void aRewardToDoIsReceivedFromTheRewardPage() throws Exception {
        // One reward to do with number x3: its row shows Gift x3, and receiving it must post
        // task_code daily with number 3, so the x is dropped before the number is sent.
        server.put(org + "/rewards/userReward", StandInServer.JSON.readTree("{\"result\":{\"dataObj\":["
                + "{\"taskCode\":\"daily\",\"name\":\"Gift\",\"number\":\"x3\",\"status\":\"todo\"}]}}"));
        final PblRewardActivity page = open("cmp://com.nd.pbl.pblcomponent/reward", PblRewardActivity.class);
        final ViewGroup list = (ViewGroup) page.findViewById(R.id.rewardList);
        waitFor(() -> list.getChildCount() == 1);
        assertNotNull(find(list, "Gift x3"));
        // The tap goes to the row's receive image, and the wait polls the server until the draw
        // request is recorded.
        list.getChildAt(0).findViewById(R.id.receiveRewardImg).performClick();
        waitFor(() -> server.items(org + "/drawReward/levelUp").size() == 1);
        assertEquals("daily", server.items(org + "/drawReward/levelUp").get(0).path("task_code").asText());
        assertEquals(3, server.items(org + "/drawReward/levelUp").get(0).path("number").asInt());
    }

    @Test
    public void aBadgeSentForAnEntryOfTheMePageLightsTheMeTab() throws Exception {
        // The functions list ties the me page's Rewards entry to the reward page's cmp URI, which
        // is also the badge_id sent below. The wait makes sure the list is cached before the badge
        // arrives.
        server.put(org + "/functions", StandInServer.JSON.readTree(
                "{\"funcs\":[{\"funcTitle\":\"Rewards\",\"message\":\"cmp://com.nd.pbl.pblcomponent/reward\"}]}"));
        final BadgetStatus[] shown = new BadgetStatus[1];
        LifeComponent life = (LifeComponent) AppFactory.instance().getComponent("com.nd.pbl.pblcomponent");
        // The listener keeps the last status for the me page, written into a one-element array
        // because the lambda cannot assign a local.
        life.registerBadgetChange("me", (pageName, status) -> shown[0] = status);
        life.queryBadget("me");
        waitFor(() -> life.getBudgeController().getFunctionInfoFromCache() != null);

        MapScriptable badge = new MapScriptable();
        badge.put("component_name", "com.nd.sdp.reward");
        badge.put("badge_id", "cmp://com.nd.pbl.pblcomponent/reward");
        badge.put("badge_type", "0");
        badge.put("badge_message", "1");
        badge.put("badge_operator", "insert");
        // triggerEvent can deliver later, so the tab is polled until a visible status arrives;
        // queryForId then shows the badge was stored under its badge_id.
        AppFactory.instance().triggerEvent(host, "component_on_send_badge", badge);
        waitFor(() -> shown[0] != null && shown[0].isVisible());
        assertNotNull(life.getBudgeController().queryForId("cmp://com.nd.pbl.pblcomponent/reward"));
        badge.put("badge_operator", "delete"); // the life component outlives the test: later tests start with no badge
        // The sync variant makes the delete finish before the test ends.
        AppFactory.instance().triggerEventSync(host, "component_on_send_badge", badge);
    }

    @Test
    public void aBadgeKeptOnTheDeviceLightsTheMeTabWhenTheAppStartsAgain() throws Exception {
        server.put(org + "/functions", StandInServer.JSON.readTree(
                "{\"funcs\":[{\"funcTitle\":\"Rewards\",\"message\":\"cmp://com.nd.pbl.pblcomponent/reward\"}]}"));
        LifeComponent life = (LifeComponent) AppFactory.instance().getComponent("com.nd.pbl.pblcomponent");
        life.onInit(); // the component outlives the tests: its badges start on this test's device
        final BadgetStatus[] shown = new BadgetStatus[1];
        life.registerBadgetChange("me", (pageName, status) -> shown[0] = status);
        life.queryBadget("me");
        waitFor(() -> life.getBudgeController().getFunctionInfoFromCache() != null);
        MapScriptable badge = new MapScriptable();
        badge.put("component_name", "com.nd.sdp.reward");
        badge.put("badge_id", "cmp://com.nd.pbl.pblcomponent/reward");
        badge.put("badge_type", "0");
        badge.put("badge_message", "1");
        badge.put("badge_operator", "insert");
        // Inserted synchronously, so the badge is stored before the second onInit.
        AppFactory.instance().triggerEventSync(host, "component_on_send_badge", badge);

        life.onInit(); // the app starts again: the entries cached and the badge kept on the device
        // The status is cleared and a new listener registered, so only a status reported after the
        // restart can pass the wait.
        shown[0] = null;
        life.registerBadgetChange("me", (pageName, status) -> shown[0] = status);
        life.queryBadget("me");
        // The finally deletes the badge even when the wait fails, so later tests never start with
        // it.
        try {
            waitFor(() -> shown[0] != null && shown[0].isVisible());
        } finally {
            badge.put("badge_operator", "delete");
            AppFactory.instance().triggerEventSync(host, "component_on_send_badge", badge);
        }
    }

    @Test
    public void aGuardCommandIsSentToTheGuardService() throws Exception {
        // The guard event wraps its parameters under params. The test expects unique_no u9 to
        // reach the guard service's slaves/upgrade path, where it is read back.
        MapScriptable params = new MapScriptable();
        params.put("sid", "s1");
        params.put("unique_no", "u9");
        MapScriptable event = new MapScriptable();
        event.put("params", params);
        AppFactory.instance().triggerEvent(host, "event_pblcomponent_guard_level", event);
        waitFor(() -> server.items("/v0.1/slaves/upgrade").size() == 1);
        assertEquals("u9", server.items("/v0.1/slaves/upgrade").get(0).path("unique_no").asText());
    }

    @Test
    public void anotherUsersPageShowsTheirFunctions() throws Exception {
        // The function URL carries a #uid# placeholder; the test checks only that the Album title
        // is shown for uid 7.
        server.put(org + "/otherFunctions", StandInServer.JSON.readTree(
                "{\"funcs\":[{\"funcTitle\":\"Album\",\"funcUrl\":\"cmp://com.nd.social.album/list?uid=#uid#\"}]}"));
        final PblOthersActivity page = open("cmp://com.nd.pbl.pblcomponent/others?uid=7", PblOthersActivity.class);
        final ViewGroup funcs = (ViewGroup) page.findViewById(R.id.funcs_ll);
        waitFor(() -> funcs.getChildCount() == 1);
        assertNotNull(find(funcs, "Album"));
    }

    @Test
    public void leavingAUsersPageBeforeTheirLevelArrivesKeepsTheAppRunning() throws Exception {
        server.put("/pbl/users/8", StandInServer.JSON.readTree("{\"level\":3}"));
        final CountDownLatch left = new CountDownLatch(1);
        // Holds every data request under a v0.8 org path until the latch opens or 30 seconds pass,
        // then lets the route return null.
        server.route("GET", ".*/v0\\.8/[^/]+/data", call -> {
            left.await(30, TimeUnit.SECONDS); // the user's data is answered once the user left the page
            return null;
        });
        AppFactory.instance().goPage(host, "cmp://com.nd.pbl.pblcomponent/others?uid=8");
        shadowOf(Looper.getMainLooper()).idle();
        // The page is built and then paused, stopped and destroyed at once while its data request
        // is still held, so its reply arrives after the activity is gone.
        Robolectric.buildActivity(PblOthersActivity.class, shadowOf(host).getNextStartedActivity()).setup().pause().stop().destroy();
        left.countDown();
        // the same request asked after the page's: once it is answered, so is the page's
        MapScriptable request = new MapScriptable();
        request.put("uid", 8L);
        final boolean[] answered = new boolean[1];
        // getUserData for uid 8 goes through the same held route, so its success shows the page's
        // request was answered too. The last idle then runs whatever that late reply posted to the
        // main looper, so a crash there fails the test.
        SettingCmd.getUserData(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap data) {
                answered[0] = true;
            }
        }, request);
        waitFor(() -> answered[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theQrCodePageShowsTheUsersFriendLinkAsACode() throws Exception {
        PblQrcodeActivity page = open("cmp://com.nd.pbl.pblcomponent/qrcode?uid=7", PblQrcodeActivity.class);
        // ImTestSupport.scan decodes the QR image; the link must end with uid 7 taken from the
        // page's URI.
        assertEquals("http://im.app.example/s/friend/7", ImTestSupport.scan((ImageView) page.findViewById(R.id.qrcodeContent)));
    }

    @Test
    public void theAvatarPageShowsTheUsersAvatarFromTheContentService() throws Exception {
        // Stores a picture named 42.jpg under path /avatar/42 for the signed-in user 42; the wait
        // only checks that the image view gets a drawable.
        ImTestSupport.storePicture("name=42.jpg&path=/avatar/42");
        PblSettingAvatarActivity page = open("cmp://com.nd.pbl.pblcomponent/settingAvatar", PblSettingAvatarActivity.class);
        final ImageView avatar = (ImageView) page.findViewById(R.id.settingAvatarImage);
        waitFor(() -> avatar.getDrawable() != null);
    }

    /**
     * Reads a TextView's text by id; a missing id or a view of another type makes it throw.
     */
    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly,
     * or null if none does. contentEquals compares with the CharSequence, so styled text needs no
     * conversion.
     */
    static TextView find(View view, String text) {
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
     * Calls done up to 3000 times with a 10 ms sleep and a main-looper idle between calls, about
     * 30 seconds at most, and asserts it once more at the end. A condition that never holds fails
     * the test rather than hanging it. Background threads move on during the sleep; posted
     * main-thread work runs only in the idle.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 3000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}

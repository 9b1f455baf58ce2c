/*
 * Runs the app box component against the server as the app builds it. @Before clears the server
 * and makes user 7 current through a system property. openAppBox reaches AppboxActivity through
 * the component's link and records its controller in mPages. @After destroys those pages before
 * logging out, and awaitLoad idles the main looper until the loading view hides. The tests cover
 * listing and opening a web app, a refresh, a refused list, and sign-out closing pages. A last
 * test praises an app through the social.interaction JS module.
 */
package com.nd.android.sdp.extend.appbox_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.WebContainerActivity;
import com.nd.social.component.news.activity.CategoryNewsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The app box as the running app creates it: its list page, an app opened from it, and its JS module for web pages. */
@RunWith(RobolectricTestRunner.class)
public class AppboxComponentTest {
    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.clear();
        // The property names user 7, and initCurrentUserFromDBIfExisted makes that user current
        // before any page opens.
        System.setProperty(UCManager.USER_PROPERTY, "7");
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
    }

    /** The pages opened, closed after each test: an open app box page loads again at each sign-in. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<AppboxActivity>> mPages = new java.util.ArrayList<>();

    @After
    public void signOut() {
        // Pages are destroyed before logout, and the property is cleared last so the next @Before
        // starts from no user.
        for (org.robolectric.android.controller.ActivityController<AppboxActivity> page : mPages) {
            page.pause().stop().destroy();
        }
        UCManager.getInstance().logout();
        System.clearProperty(UCManager.USER_PROPERTY);
    }

    private AppboxActivity openAppBox() {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.appbox") instanceof AppboxComponent);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is opened from a throwaway activity, and idling the looper lets the start
        // happen. The page is then built from the started intent, so it receives whatever the link
        // put in it.
        AppFactory.instance().goPage(from, "cmp://com.nd.social.appbox/appboxList");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(AppboxActivity.class.getName(), started.getComponent().getClassName());
        mPages.add(Robolectric.buildActivity(AppboxActivity.class, started).setup());
        return mPages.get(mPages.size() - 1).get();
    }

    /** Runs the main looper until the page's load is over (its loading view hidden). */
    private static void awaitLoad(AppboxActivity box) throws InterruptedException {
        // It polls at most 500 times with 10 ms between, about 5 s. It fails if the loading view
        // is not GONE by then, including when it is merely INVISIBLE.
        View loading = box.findViewById(R.id.flLoading);
        for (int i = 0; i < 500 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void theAppBoxListsTheUsersAppsFromTheServerAndOpensAWebAppInTheWebContainer() throws Exception {
        // One category, Work, holding Mail: a type 1 app with a web address.
        server.add("/v0.1/apps", StandInServer.JSON.readTree("{\"name\":\"Work\",\"apps\":[{\"id\":\"1\",\"name\":\"Mail\","
                + "\"type\":1,\"address\":\"https://mail.example/inbox\"}]}"));
        AppboxActivity box = openAppBox();
        awaitLoad(box);

        RecyclerView list = (RecyclerView) box.findViewById(R.id.app_list);
        // Measure and layout at 1080×1920 make the RecyclerView create child views. The adapter's
        // 2 items are the Work header at child 0 and Mail at child 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Work", ((TextView) list.getChildAt(0).findViewById(R.id.tvAppCategory)).getText().toString());
        View mail = list.getChildAt(1);
        assertEquals("Mail", ((TextView) mail.findViewById(R.id.app_name)).getText().toString());

        // Clicking Mail starts WebContainerActivity with the app's address as EXTRA_URL.
        mail.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(box).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mail.example/inbox", web.getStringExtra(WebContainerActivity.EXTRA_URL));
    }

    /** A refresh shows the list kept on the device, still loading, until the server's list replaces it. */
    @Test
    public void aRefreshShowsTheKeptListWhileTheServersListLoads() throws Exception {
        server.add("/v0.1/apps", StandInServer.JSON.readTree("{\"name\":\"Work\",\"apps\":[{\"id\":\"1\",\"name\":\"Mail\",\"type\":1}]}"));
        AppboxActivity box = openAppBox();
        awaitLoad(box);
        // add appends a second category to the same path, so the refreshed answer holds both Work
        // and Home.
        server.add("/v0.1/apps", StandInServer.JSON.readTree("{\"name\":\"Home\",\"apps\":[{\"id\":\"2\",\"name\":\"Notes\",\"type\":1}]}"));
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // The route holds each apps GET: it signals asked, then waits up to 5 s for answer, so the
        // page's state mid-request can be checked.
        server.route("GET", ".*/v0.1/apps", call -> {
            asked.countDown();
            answer.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return null;
        });
        // The toolbar item with id 1 starts the refresh.
        box.onMenuItemClick(((android.support.v7.widget.Toolbar) box.findViewById(R.id.toolbar)).getMenu().findItem(1));
        assertTrue(asked.await(5, java.util.concurrent.TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) box.findViewById(R.id.app_list);
        // While the server is held, the kept list is still shown (2 items) and the loading view is
        // visible.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, box.findViewById(R.id.flLoading).getVisibility());

        // Releasing the held request lets the load finish with both categories.
        answer.countDown();
        awaitLoad(box);
        assertEquals(5, list.getAdapter().getItemCount()); // Work, Mail, a separator, Home, Notes
    }

    /** A sign-out closes the social pages still open: the app box and a news category page. */
    @Test
    public void aSignOutFinishesTheOpenAppBoxAndNewsPages() {
        AppboxActivity box = openAppBox();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A news page is opened through the news component's link and built from its started
        // intent, like the app box page.
        AppFactory.instance().goPage(from, "cmp://com.nd.social.news/newsHomePage");
        shadowOf(Looper.getMainLooper()).idle();
        Activity news = Robolectric.buildActivity(CategoryNewsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // A single logout finishes both pages.
        UCManager.getInstance().logout();
        assertTrue(box.isFinishing());
        assertTrue(news.isFinishing());
    }

    @Test
    public void aListTheServerRefusesLeavesTheRetryStateAndToastsTheServersCode() throws Exception {
        // User 8 has no kept list, and no apps route is served in this test, so the list request
        // fails with the server's code SERVER/NOT_FOUND.
        UCManager.getInstance().login("8", "any"); // a user with no list kept on the device
        AppboxActivity box = openAppBox();
        awaitLoad(box);

        // The failure leaves the no-data layout visible with the retry tip. The toast is the
        // default error text, then " : ", then the server's code.
        assertEquals(View.VISIBLE, box.findViewById(R.id.layout_app_no_data).getVisibility());
        assertEquals(box.getString(R.string.appbox_get_err_retry),
                ((TextView) box.findViewById(R.id.app_search_tip_view)).getText().toString());
        assertEquals(box.getString(R.string.appbox_default_err) + " : SERVER/NOT_FOUND", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPagesPraiseThroughTheAppBoxsInteractionModuleAndCannotCancelAPraiseTwice() throws Exception {
        JsBridgeManager bridge = JsBridgeManager.getInstance();
        // The module is registered asynchronously, so this polls up to 500 times at 10 ms
        // intervals before requiring it.
        for (int i = 0; i < 500 && bridge.getJsModule("social.interaction") == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(bridge.getJsModule("social.interaction"));
        // These fields identify app 42 of the APPBOX business owned by user 9; every call below
        // uses them.
        JSONObject object = new JSONObject("{\"biz_type\":\"APPBOX\",\"object_type\":\"APP\",\"object_id\":\"42\",\"object_uid\":9}");

        JSONObject praise = (JSONObject) bridge.invoke(RuntimeEnvironment.getApplication(), null, null,
                "social.interaction", "praise", object);
        assertEquals("PRAISE", praise.getString("irt_type"));
        // The praise returns irt_type PRAISE and stores one item on /v0.1/interactions.
        assertEquals(1, server.items("/v0.1/interactions").size());
        JSONObject counter = (JSONObject) bridge.invoke(RuntimeEnvironment.getApplication(), null, null,
                "social.interaction", "getCounter", new JSONObject(object.toString()).put("count_types", new org.json.JSONArray("[\"praise\"]")));
        assertEquals(1, counter.getInt("praise"));
        assertTrue(counter.getBoolean("praised"));

        // The first cancel removes the praise. The second returns an object carrying code
        // CMTIRT/NOT_FOUND rather than throwing, and the server holds no interactions.
        bridge.invoke(RuntimeEnvironment.getApplication(), null, null, "social.interaction", "cancelPraise", object);
        JSONObject again = (JSONObject) bridge.invoke(RuntimeEnvironment.getApplication(), null, null,
                "social.interaction", "cancelPraise", object);
        assertEquals("CMTIRT/NOT_FOUND", again.getString("code"));
        assertEquals(0, server.items("/v0.1/interactions").size());
    }
}

/*
 * Boots the manifest's launcher activity, MainContainerActivity, through launch and checks what a
 * signed-in user sees: the foot tabs and their embedded pages, a text arriving in the IM
 * conversation list, and the badges that components and the update check put on tabs. launch
 * starts StandInServer, signs in a user, registers PingComponent subclasses for the listed tab
 * components that are not registered, patches Robolectric's activity thread and package manager,
 * then resolves and builds the launcher activity. After each test signOut clears the user and the
 * user property launch may have set.
 */
package com.nd.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.nd.android.common.update.AppUpdate;
import com.nd.module_im.im.activity.ConversationListJobTest;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import server.StandInServer;

/**
 * Starts the app as a user does: Robolectric boots ContainerApplication from the manifest, the launcher
 * activity of the manifest opens with the stand-in server behind it and the user of -Dsdp.user (or a
 * test user) signed in. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @After
    public void signOut() {
        UCManager.getInstance().logout();
        // Clearing the property matters, because launch sets its default user only while the
        // property is unset.
        System.clearProperty(UCManager.USER_PROPERTY);
    }

    private static MainContainerActivity launch(Intent mainPage) throws Exception {
        StandInServer.start();
        // A user id already in the property is kept; otherwise 4711 is used.
        if (System.getProperty(UCManager.USER_PROPERTY) == null) {
            System.setProperty(UCManager.USER_PROPERTY, "4711");
        }
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        // Tabs whose component the project holds; the others are left out.
        for (String id : new String[]{"com.nd.social.weibo", "com.nd.hy.elearning", "com.nd.pbl.pblcomponent"}) {
            // Only ids with no registered component get one: a PingComponent whose getPage answers
            // every page with SettingsActivity, so each of these tabs has a page to embed.
            if (AppFactory.instance().getComponent(id) == null) {
                AppFactoryStartTest.PingComponent page = new AppFactoryStartTest.PingComponent() {
                    @Override
                    public com.nd.smartcan.appfactory.vm.PageWrapper getPage(android.content.Context c, com.nd.smartcan.appfactory.vm.PageUri uri) {
                        return new com.nd.smartcan.appfactory.vm.PageWrapper(com.nd.setting.ui.activity.SettingsActivity.class.getName(), uri);
                    }
                };
                page.setId(id);
                ((ComponentManager) AppFactory.instance().getProtocol("cmp")).registerComponent(id, page);
            }
        }

        // The tab pages are embedded through LocalActivityManager, which asks the activity thread's system
        // context; Robolectric's activity thread has none, so it gets the application's.
        ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(android.app.ActivityThread.class, "currentActivityThread"),
                "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
        // The original package manager binder is read before the field is replaced, because the
        // proxy forwards every call except getSdkSandboxPackageName to it; that single method is
        // answered by the proxy itself.
        Object packageManager = ReflectionHelpers.getField(RuntimeEnvironment.getApplication().getPackageManager(), "mPM");
        Class<?> type = Class.forName("android.content.pm.IPackageManager");
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication().getPackageManager(), "mPM", java.lang.reflect.Proxy.newProxyInstance(
                type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> "getSdkSandboxPackageName".equals(method.getName())
                        ? "com.android.sdksandbox" : method.invoke(packageManager, args)));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the launcher the way a home screen does, taking the first activity of this
        // package that answers MAIN with the LAUNCHER category; get(0) throws if none matches.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(MainContainerActivity.class.getName(), launcher.activityInfo.name);

        if (mainPage != null) {
            // The extras of mainPage go onto the launch intent so a caller can add start data;
            // every test here passes null.
            launch.putExtras(mainPage);
        }
        // setClassName makes the intent explicit for the resolved launcher, and setup runs the
        // activity through create, start, resume and visible.
        ActivityController<MainContainerActivity> controller = Robolectric.buildActivity(MainContainerActivity.class,
                launch.setClassName(RuntimeEnvironment.getApplication(), launcher.activityInfo.name)).setup();
        // Drains the main looper so that work the activity posted while starting, such as its tabs
        // and first page, has run before the tests look.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void launcherShowsTheConfiguredTabsAndSelectingATabOpensItsPage() throws Exception {
        MainContainerActivity main = launch(null);
        // Calling start() again yields a server handle, used only to print its url.
        StandInServer server = StandInServer.start();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_foot_layout);
        // Four foot tabs: index 0 embeds the news home page at start, and index 3 embeds the
        // pblcomponent me page once clicked.
        assertEquals(4, tabs.getChildCount());
        assertEquals("资讯", ((TextView) tabs.getChildAt(0).findViewById(R.id.main_foot_text)).getText().toString());
        assertEquals("发现", ((TextView) tabs.getChildAt(1).findViewById(R.id.main_foot_text)).getText().toString());
        assertTrue(main.getLocalActivityManager().getActivity("cmp://com.nd.social.news/newsHomePage") != null);
        System.out.println("App started with " + tabs.getChildCount() + " tabs; stand-in server at " + server.url());

        // Clicking the fourth tab embeds its page in the LocalActivityManager under its cmp
        // address.
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getLocalActivityManager().getActivity("cmp://com.nd.pbl.pblcomponent/me") != null);
    }

    /** The user signed in at the start reaches the IM: a text another user posts to them shows in their conversation list. */
    @Test
    public void theUserSignedInAtTheStartGetsATextInTheConversationList() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // The profile of sender 2002 answers with the nick name Bob, which the expected row shows.
        server.put("/v0.93/users/2002", StandInServer.JSON.createObjectNode().put("nick_name", "Bob"));
        launch(null);
        final String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        // Waits until the IM's current uri is the signed-in user's id before a text is posted to
        // that user's p2p conversation.
        ImTestSupport.await(() -> me.equals(IMSDKGlobalVariable.getCurrentUri()));
        ImTestSupport.request("POST", "http://lbsim.platform.example:22200/conversations/p2p:" + me + "/messages",
                StandInServer.JSON.createObjectNode().put("sender", "2002").put("content_type", "text/plain")
                        .put("content", "hello").put("entity_type", 0).put("chatter", me));
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat_list");
        // goPage from the application context records the intent on the application's shadow, so
        // the conversation list is built from that intent here.
        RecentContactActivity page = Robolectric.buildActivity(RecentContactActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waits until the conversation list shows a row matching Bob|hello|1.
        ConversationListJobTest.awaitRows((RecyclerView) page.findViewById(com.nd.module_im.R.id.rv_conversation_list), "Bob|hello|1");
    }

    /**
     * Opened from the launcher, the main screen listens to the badges of the main component, which hands on a component's
     * badge event (as the microblog component raises it for new posts) to its tab.
     */
    @Test
    public void aComponentsBadgeShowsOnItsTabUntilSwitchedOff() throws Exception {
        MainContainerActivity main = launch(null);
        // A badge of type HAVE_MSG with message 3; the page name weiboSquareList steers it to the
        // second tab, index 1, whose count view is read below.
        BadgetStatus status = new BadgetStatus();
        status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        status.setMessage("3");
        status.setIsVisible(true);
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("key_handler_badget_change_event_param", status);
        param.put("key_handler_badget_change_event_param_page_name", "weiboSquareList");
        AppFactory.instance().triggerEvent(main, "handler_badget_change_event", param);
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = (TextView) ((LinearLayout) main.findViewById(R.id.main_foot_layout)).getChildAt(1).findViewById(R.id.main_foot_count_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        // The same event with isVisible false must hide the count view with GONE.
        status.setIsVisible(false);
        AppFactory.instance().triggerEvent(main, "handler_badget_change_event", param);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * The life component lights its "me" tab while an entry of the me page has a badge: a reward entry while a reward is
     * pushed, the settings entry while the update check finds a newer version on the update service.
     */
    @Test
    public void theMeTabShowsTheLifeComponentsBadge() throws Exception {
        // The functions list the me page loads holds two entries, a reward entry and the settings
        // entry, whose badges the later steps switch on and off.
        StandInServer.start().put("/v0.8/" + URLParam.getOrgName() + "/functions", StandInServer.JSON.readTree(
                "{\"funcs\":[{\"funcTitle\":\"Rewards\",\"message\":\"cmp://com.nd.pbl.pblcomponent/reward\"},"
                + "{\"funcTitle\":\"Settings\",\"message\":\"cmp://com.nd.social.appsetting/appsetting\"}]}"));
        MainContainerActivity main = launch(null);
        LifeComponent life = (LifeComponent) AppFactory.instance().getComponent("com.nd.pbl.pblcomponent");
        ((LinearLayout) main.findViewById(R.id.main_foot_layout)).getChildAt(3).performClick(); // the me page loads its entries
        // Waits until the life component's badge controller has cached both entries, so the badges
        // below match an entry on the page.
        ImTestSupport.await(() -> life.getBudgeController().getFunctionInfoFromCache() != null
                && life.getBudgeController().getFunctionInfoFromCache().getFuncs().length == 2);
        TextView badge = (TextView) ((LinearLayout) main.findViewById(R.id.main_foot_layout)).getChildAt(3).findViewById(R.id.main_foot_count_msg);
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        // An insert for the reward entry, named by its cmp address in badge_id; the later delete
        // reuses the same map with only the operator changed.
        param.put("component_name", "com.nd.sdp.reward");
        param.put("badge_id", "cmp://com.nd.pbl.pblcomponent/reward");
        param.put("badge_type", "0");
        param.put("badge_message", "1");
        param.put("badge_operator", "insert");
        // sent in turn: the tab may still be lit by a badge an earlier test left, so its light can't tell the insert was handled
        AppFactory.instance().triggerEventSync(main, "component_on_send_badge", param);
        ImTestSupport.await(() -> badge.getVisibility() == View.VISIBLE);

        param.put("badge_operator", "delete");
        AppFactory.instance().triggerEventSync(main, "component_on_send_badge", param);
        ImTestSupport.await(() -> badge.getVisibility() == View.GONE);

        // The update check fetches this path from update_host; version_code 999 makes it find a
        // newer version and light the settings entry, 0 makes it find none.
        String latest = "/" + main.getPackageName() + "/latest";
        StandInServer.start().put(latest, StandInServer.JSON.readTree("{\"code\":\"0\",\"data\":{\"version_code\":\"999\"}}"));
        Map<String, Object> config = AppFactory.instance().getConfigMap();
        // The config map may be null, in which case an empty map is used; the original map is
        // restored in finally so later tests see the factory's own configuration.
        Map<String, Object> withUpdates = config == null ? new HashMap<String, Object>() : new HashMap<String, Object>(config);
        withUpdates.put("update_host", StandInServer.start().url());
        AppFactory.instance().setConfigMap(withUpdates);
        try {
            checkForUpdate(main); // as the launcher does at its start
            ImTestSupport.await(() -> badge.getVisibility() == View.VISIBLE);
            StandInServer.start().put(latest, StandInServer.JSON.readTree("{\"code\":\"0\",\"data\":{\"version_code\":\"0\"}}"));
            checkForUpdate(main);
            ImTestSupport.await(() -> badge.getVisibility() == View.GONE);
        } finally {
            AppFactory.instance().setConfigMap(config);
        }
    }

    private static void checkForUpdate(MainContainerActivity main) {
        // Cancels and destroys any earlier check before starting a new one, so the second check
        // sees the changed answer of the server.
        AppUpdate.instance().cancelCheckUpdate();
        AppUpdate.instance().destroy();
        AppUpdate.instance().beginCheckUpdate(main.getApplicationContext(), null, false, false, MainContainerActivity.class.getName());
    }
}

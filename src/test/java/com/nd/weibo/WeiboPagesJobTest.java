package com.nd.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The microblog pages beside the square and the detail, opened as the app opens them: the privacy setting and its
 * member manager, the hot and topic lists, a comment's report from the detail page, and the compose page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboPagesJobTest {

    /**
     * Shared by every test in the class and started once in startServer. Tests seed it and read it
     * back through get, put, add, items and route, each keyed by a request path such as
     * microblogPath or cmtIrtPath builds.
     */
    private static StandInServer sServer;
    /**
     * Controllers of every activity a test opened, in the order they opened. closePages walks it
     * backwards, and a test may remove the last entry itself to act out leaving that page.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Set before the server starts and kept for the whole class; its value 42 is the same uid
        // that signInAnew signs in with.
        System.setProperty("sdp.user", "42");
        sServer = StandInServer.start();
    }

    @AfterClass
    public static void signOut() {
        // Only the property is cleared here; the static sServer field still refers to the server.
        System.clearProperty("sdp.user");
    }

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so no test depends on what an earlier one left on the server, in
        // the cache or in the signed-in user.
        signInAnew();
    }

    /** User 42 signs in on a new device: neither the server nor the device's microblog cache holds anything yet. */
    static void signInAnew() throws Exception {
        // Empties what the server holds, so posts, comments, favourites and privacy data from
        // earlier tests cannot show up on a page.
        StandInServer.start().clear();
        // Deletes every cached row of tb_weibo_info on the device, so lists show only what the
        // server answers and not microblogs a previous test saved.
        new com.nd.android.weiboui.MicroblogInfoDao().executeRaw("DELETE FROM tb_weibo_info");
        UCManager.getInstance().logout(); // the component forgets the last user's microblogs being sent
        // Signs in as uid "42" with an empty second argument; privacyPath, comment and praise all
        // assume this user is the current one.
        UCManager.getInstance().login("42", "");
    }

    @After
    public void closePages() {
        // Newest first: a page started by another is paused, stopped and destroyed before the page
        // that started it, as a back stack unwinds.
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.get(i).pause().stop().destroy();
        }
        // Runs whatever the destroy callbacks posted to the main looper, so it cannot run during
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins rest onto the path part of the configured microblog base URL and adds a slash only
     * when the path lacks one. For example, a base path "/api" and rest "microblogs" give
     * "/api/microblogs", and "/api/" gives the same. The result is the key under which sServer
     * keeps those items.
     */
    static String microblogPath(String rest) throws Exception {
        String path = new java.net.URL(MicroblogConfigManager.INSTANCE.getMicroblogUrl()).getPath();
        return path + (path.endsWith("/") ? "" : "/") + rest;
    }

    /** The privacy setting of the user the microblog component serves. */
    static String privacyPath() throws Exception {
        // The uid is read at call time from getCurrentUid, so the path follows whoever is signed
        // in; tests call it after signIn, which gives user 42's privacy path.
        return microblogPath("users/" + MicroblogConfigManager.INSTANCE.getCurrentUid() + "/privacy");
    }

    /**
     * Checks done up to 600 times, sleeping 50 ms and draining the main looper between checks, so
     * it waits about 30 seconds at most. Background requests make progress during the sleeps, and
     * draining delivers the results they post to the main thread. The final assertTrue checks done
     * once more, so a timeout fails the test instead of passing silently.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Opens the page the activity started last, as the system does. */
    private <A extends Activity> A open(Activity from, Class<A> type) {
        // Draining first lets a startActivity that a click posted reach the shadow's queue of
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest started Intent not yet taken, so each call consumes one start; a page
        // that started two activities needs two calls.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Fails here, with both class names, when the page started something other than the
        // expected page.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup creates, starts, resumes and shows the activity, giving it the laid-out window
        // that touch and onPage depend on.
        ActivityController<A> page = Robolectric.buildActivity(type, started).setup();
        // Registered so closePages destroys it at the end of the test.
        pages.add(page);
        return page.get();
    }

    /**
     * A bare Activity used only as the page that starts navigation, so shadowOf(host) records the
     * Intents it starts.
     */
    private Activity host() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        pages.add(host);
        return host.get();
    }

    /** Posts as the signed-in user to the square through the microblog service. */
    static MicroblogInfo post(String content) throws Exception {
        // Builds the publish request directly instead of going through the compose page; the
        // returned MicroblogInfo carries the id that tests use to edit the server's copy or to
        // open the detail page.
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent(content);
        info.setScopeType("0"); // the square's, as the compose page posts it
        info.setScopeId("0");
        // The call returns the server's answer on the test thread, so the microblog exists before
        // any page opens; the two -1 values are passed unchanged.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(info, -1, -1);
    }

    @Test
    public void thePrivacySwitchIsSavedAndOpensItsBlockingEntries() throws Exception {
        // The host opens the setting page through WeiboNavigator, the way another page would.
        Activity host = host();
        WeiboNavigator.openPrivacySettings(host);
        MicroblogPrivacySettingActivity page = open(host, MicroblogPrivacySettingActivity.class);
        // The same view object is checked before and after the switch is turned on.
        View visit = page.findViewById(R.id.container_privacy_forbid_others_visit);
        // Before the switch is turned on, the loaded page shows its entry container while the row
        // for blocking visits stays GONE.
        waitFor(() -> page.findViewById(R.id.container_privacy_entry).getVisibility() == View.VISIBLE && visit.getVisibility() == View.GONE);

        // Turning privacy on is expected to save the setting and then reveal the blocking row that
        // the next wait watches.
        page.findViewById(R.id.privacy_enable_button).performClick();
        waitFor(() -> visit.getVisibility() == View.VISIBLE);
        // path on a missing field gives a node that reads 0, so this assertion also fails when
        // use_flag was never saved.
        assertEquals(1, sServer.get(privacyPath()).path("use_flag").asInt());
        assertEquals(page.getString(R.string.weibo_privacy_forbid_others_visit), // the row one taps holds its word
                ((android.widget.TextView) ((android.view.ViewGroup) visit).getChildAt(0)).getText().toString());
        assertEquals(page.findViewById(R.id.swipe_layout), page.findViewById(R.id.container_privacy_entry).getParent()); // under its loading mark

        Thread.sleep(600); // the page takes no second tap within half a second
        // Tapped only after the pause above; the click must start the member manager, which open
        // checks is the next started activity.
        visit.performClick();
        open(page, MicroblogPrivacyMemberManagerActivity.class);
    }

    private static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    @Test
    public void theMemberManagerSavesTheBlockedUsersLeft() throws Exception {
        // Seeds privacy as on, with nobody in forbid_from and users 7 and 8 in forbid_to, so the
        // settings page shows its blocking row without a tap.
        sServer.put(privacyPath(), StandInServer.JSON.readTree("{\"use_flag\":1,\"forbid_from\":[],\"forbid_to\":[7,8]}"));
        Activity host = host();
        WeiboNavigator.openPrivacySettings(host);
        MicroblogPrivacySettingActivity settings = open(host, MicroblogPrivacySettingActivity.class);
        View visit = settings.findViewById(R.id.container_privacy_forbid_others_visit);
        waitFor(() -> visit.getVisibility() == View.VISIBLE);
        visit.performClick();
        MicroblogPrivacyMemberManagerActivity page = open(settings, MicroblogPrivacyMemberManagerActivity.class);
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) page.findViewById(R.id.member_group_grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 4); // users 7 and 8, the add and the delete tiles
        // A RecyclerView adds its child tiles only once it is measured and laid out, so the grid
        // is laid out at 480 by 2000 before getChildAt.
        layOut(grid);
        grid.getChildAt(3).findViewById(R.id.function_item_container).performClick(); // the delete tile
        // Laid out again after the delete tile's tap, so the tiles read below show the state that
        // tap produced.
        layOut(grid);
        // Child 1 is the second tile, user 8, following the order 7, 8 of forbid_to.
        View tile = grid.getChildAt(1);
        assertEquals(page.findViewById(R.id.swipe_layout), grid.getParent()); // its loading mark over the grid
        assertEquals(tile.findViewById(R.id.function_item_container), tile.findViewById(R.id.iv_item_pic).getParent());
        assertTrue(((android.view.ViewGroup) tile.findViewById(R.id.iv_item_delete)).getChildCount() > 0); // the badge one taps shows
        tile.findViewById(R.id.iv_item_delete).performClick(); // user 8
        // Triggers the options item with id 1 as a tap would; the page finishing afterwards is
        // what the next wait expects.
        shadowOf(page).getOptionsMenu().performIdentifierAction(1, 0);
        waitFor(page::isFinishing);
        // Read after the page closed: forbid_to on the server must hold only user 7, and toString
        // gives Jackson's compact array text.
        JsonNode blocked = sServer.get(privacyPath()).path("forbid_to");
        assertEquals("[7]", blocked.toString());
    }

    /** Sends the compose page's text and runs the post service it starts. */
    private void send(com.nd.android.weiboui.activity.MicroblogComposeActivity compose) throws Exception {
        // The compose page's options item with id 1; the next wait expects the page to finish
        // after handing off its post.
        shadowOf(compose).getOptionsMenu().performIdentifierAction(1, 0);
        waitFor(compose::isFinishing);
        // The compose page starts PostTweetService instead of posting itself, and Robolectric only
        // records that start, so the service is built from that Intent and its start command is
        // run here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, started).create().startCommand(0, 1);
        // Any item under the microblogs path means the post reached the server; this relies on
        // signInAnew having emptied the server first.
        waitFor(() -> !sServer.items(microblogPath("microblogs")).isEmpty());
        // Waiting for the toast as well keeps the service's last steps inside the current test.
        awaitPostTaskEnd();
    }

    /** The post task ends with its success toast; a test that ended before it would meet its last steps in the next test. */
    static void awaitPostTaskEnd() throws Exception {
        // The expected text comes from the app's own string resource, so the check holds in
        // whatever locale the resources resolve to.
        String sent = RuntimeEnvironment.getApplication().getString(R.string.weibo_send_weibo_success);
        // showedToast matches any toast shown so far with exactly that text, not only the latest
        // one.
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(sent));
    }

    @Test
    public void aSharedLinkIsComposedWithAnAtMentionAndPosted() throws Exception {
        // Gives user 70001 a nick name at the user-info path, so the mention inserted below can
        // show a name.
        sServer.put("/v0.93/users/70001", StandInServer.JSON.createObjectNode().put("nick_name", "Bobby"));
        Activity host = host();
        // The link passes an encoded web address as web_url and "Look" as title, so the compose
        // page opens with a shared link.
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?web_url=http%3A%2F%2Fexample.org%2Fa&title=Look");
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        android.widget.EditText text = (android.widget.EditText) compose.findViewById(R.id.content);
        text.setText("see this ");
        // The cursor is put at the end so the mention goes in after the typed words.
        text.setSelection(text.length());
        // the user the @ chooser picks, handed back as the IM component's chooser page does (its own test picks there)
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(compose, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 3),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("uid", "70001")));
        // The mention shows as the nick name Bobby once the user lookup has answered.
        waitFor(() -> text.getText().toString().contains("Bobby"));

        // send taps the options item, runs PostTweetService and waits for the success toast before
        // the checks below.
        send(compose);
        JsonNode posted = sServer.items(microblogPath("microblogs")).get(0);
        // The sent content must hold the mention as markup carrying uid="70001", not just the
        // shown name; the first argument prints the content when this fails.
        assertTrue(posted.path("content").asText(), posted.path("content").asText().contains("uid=\"70001\""));
        assertTrue(posted.path("content").asText().contains("http://example.org/a"));
        // addition is a JSON document stored as a string, so it is parsed a second time before
        // share.url is read.
        assertEquals(posted.toString(), "http://example.org/a", StandInServer.JSON.readTree(posted.path("addition").asText()).path("share").path("url").asText());
    }

    @Test
    public void aPageSharedWithoutAWebAddressPostsTheWordsAlone() throws Exception {
        // The share arguments a script call would pass: a title, a cmp link to jump to and typed
        // text, but no web address.
        com.nd.smartcan.appfactory.nativejs.util.MapScriptable share = new com.nd.smartcan.appfactory.nativejs.util.MapScriptable();
        share.put("shareTitle", "Notes");
        share.put("shareJumpCmpURL", "cmp://com.nd.sdp.component.ele-note/notes");
        share.put("inputContent", "read this");
        ((WeiboComponent) AppFactory.instance().getComponent("com.nd.social.weibo")).method_share_to_weibo(share);
        // peek leaves the Intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // As in send, the service is built from the recorded Intent and run by hand.
        Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, started).create().startCommand(0, 1);
        waitFor(() -> !sServer.items(microblogPath("microblogs")).isEmpty());
        awaitPostTaskEnd();
        // The posted content is exactly the typed words, so neither the title nor the jump link
        // was added to it.
        assertEquals("read this", sServer.items(microblogPath("microblogs")).get(0).path("content").asText());
    }

    @Test
    public void aNameViewGivenToAnotherUserKeepsThatUsersName() throws Exception {
        sServer.put("/v0.93/users/70011", StandInServer.JSON.createObjectNode().put("nick_name", "Bobby"));
        sServer.put("/v0.93/users/70012", StandInServer.JSON.createObjectNode().put("nick_name", "Carol"));
        // Loads user 70012 into the account cache before the view is bound, so Carol's name is
        // available without a request.
        com.nd.smartcan.accountclient.utils.UCUserCacheManager.getInstance().userInfoSyncWithUid(70012); // Carol is known already
        android.widget.TextView name = new android.widget.TextView(RuntimeEnvironment.getApplication());
        utils.UserInfoDisplayManager.getInstance().displayUserName(name, 70011); // Bobby is being looked up
        utils.UserInfoDisplayManager.getInstance().displayUserName(name, 70012); // when the row is given to Carol
        // Waits for Bobby's answer to reach the cache; the view was rebound before it arrived.
        waitFor(() -> com.nd.smartcan.accountclient.utils.UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(70011) != null);
        // A little more wall time and a looper drain let any callback that answer posted run
        // before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The view must show Carol, the uid it was bound to last, not the answer that came back
        // later.
        assertEquals("Carol", name.getText().toString());
    }

    /**
     * The same join as microblogPath but on the base URL of the comment and interaction service,
     * whose server paths hold comments, interactions and reports.
     */
    static String cmtIrtPath(String rest) throws Exception {
        String path = new java.net.URL(com.nd.android.cmtirt.CmtIrtConfigManager.INSTANCE.getCmtIrtUrl()).getPath();
        return path + (path.endsWith("/") ? "" : "/") + rest;
    }

    /** The microblogs a page's list shows, once it shows some. */
    private static List<String> shown(Activity page, int atLeast) throws Exception {
        List<String> contents = new ArrayList<>();
        // rows waits until at least atLeast microblogs are listed and then returns all of them, so
        // a caller that needs an exact count checks size itself.
        for (MicroblogInfo microblog : rows(page.findViewById(R.id.lvContent), MicroblogInfo.class, atLeast)) {
            contents.add(microblog.getContent());
        }
        return contents;
    }

    /** The items of a type that a pull-to-refresh list shows, once it shows at least that many. */
    private static <T> List<T> rows(View view, Class<T> type, int atLeast) throws Exception {
        // The pull-to-refresh wrapper holds the real ListView; its adapter may hold header rows or
        // other items, which the isInstance check skips.
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) view).getRefreshableView();
        List<T> items = new ArrayList<>();
        waitFor(() -> {
            // Rebuilt on every poll, so the result reflects the adapter at the moment the wait
            // succeeds and never mixes rows from earlier polls.
            items.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) { // a page may set its adapter once its data comes
                if (type.isInstance(list.getAdapter().getItem(i))) {
                    items.add(type.cast(list.getAdapter().getItem(i)));
                }
            }
            // Reaching atLeast ends the wait; never reaching it fails inside waitFor.
            return items.size() >= atLeast;
        });
        return items;
    }

    @Test
    public void theHotPageListsTodaysMostPraisedMicroblogFirst() throws Exception {
        // Four posts, and the praises below make the year-old one the most praised overall.
        post("quiet");
        MicroblogInfo praised = post("praised");
        post("also quiet");
        MicroblogInfo old = post("praised more, last year");
        ((ObjectNode) sServer.get(microblogPath("microblogs/" + old.getId()))).put("created_at", System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
        // Three praise interactions: one on praised and two on old, so old leads overall but is
        // not from today.
        for (MicroblogInfo liked : new MicroblogInfo[]{praised, old, old}) {
            sServer.add(cmtIrtPath("interactions"), StandInServer.JSON.createObjectNode().put("object_id", liked.getId()).put("irt_type", "PRAISE"));
        }
        Activity host = host();
        // The hot page opened by its link with hotType=0; the checks below treat what it shows as
        // the day list.
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboHotPage?hotType=0");
        Activity hot = open(host, com.nd.android.weiboui.activity.HotWeiboActivity.class);
        List<String> today = shown(hot, 3); // the day list: today's microblogs alone
        // Exactly three: the year-old microblog is left out even though it has the most praises.
        assertEquals(today.toString(), 3, today.size());
        // praised, with one praise, comes first, ahead of today's two microblogs that have none.
        assertEquals("praised", today.get(0));
    }

    @Test
    public void theTopicListShowsOnlyTheTopicsMicroblogs() throws Exception {
        // Two of the three posts name the topic between # signs; the plain one must not appear.
        post("#maths# sums");
        post("lunch");
        post("more #maths# please");
        Activity host = host();
        // Opens the topic by its bare name, without the # marks; the null last argument is passed
        // unchanged.
        WeiboNavigator.openTopicList(host, "maths", null);
        Activity topic = open(host, com.nd.android.weiboui.activity.MicroblogTopicListActivity.class);
        List<String> contents = shown(topic, 2);
        // Exactly two: shown only waits for at least two, so this catches an extra row.
        assertEquals(contents.toString(), 2, contents.size());
        assertTrue(contents.get(0).contains("#maths#") && contents.get(1).contains("#maths#"));
    }

    /** Comments as the signed-in user on a microblog of user 42; answers the comment's id. */
    private static String comment(MicroblogInfo on, String content) throws Exception {
        com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment comment = new com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment();
        // The biz type, object type and microblog id tie the comment to that microblog; the object
        // uid 42 is its author, as post creates it.
        comment.setBizType("MICROBLOG");
        comment.setObjectType("OBJECT");
        comment.setObjectId(on.getId());
        comment.setObjectUid(42);
        comment.setContent(content);
        // The created comment comes back from the call, so its id can be used to edit it on the
        // server or to match a report.
        return com.nd.android.cmtirt.service.CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment, -1, -1).getId();
    }

    /** Praises, as the signed-in user, a microblog of user 42. */
    private static void praise(MicroblogInfo on) throws Exception {
        com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction praise = new com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction();
        // The same target fields as a comment; the praise appears among the items at the
        // interactions path that likeFollowsServer counts.
        praise.setBizType("MICROBLOG");
        praise.setObjectType("OBJECT");
        praise.setObjectId(on.getId());
        praise.setObjectUid(42);
        com.nd.android.cmtirt.service.CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(praise, -1, -1);
    }

    @Test
    public void anotherUsersCommentIsReportedFromTheDetailPage() throws Exception {
        MicroblogInfo posted = post("with a comment");
        // Made by user 42; the next line changes its uid on the server to 7, so the detail page
        // treats it as another user's comment.
        String id = comment(posted, "rude words");
        ((ObjectNode) sServer.get(cmtIrtPath("comments/" + id))).put("uid", 7);
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + posted.getId());
        com.nd.android.weiboui.activity.MicroblogDetailActivity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.lvContent)).getRefreshableView();
        // A one-element array lets the lambda record the position it finds.
        int[] row = {-1};
        waitFor(() -> {
            // Keeps the last comment row found; the position counts header rows too, which is the
            // position performItemClick expects.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof com.nd.android.weiboui.bean.MicroblogCommentExt) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // Clicking the comment row opens its list of actions as an alert dialog.
        list.performItemClick(null, row[0], 0);
        // Picks the dialog's item at index 2; a report stored on the server is what the next wait
        // expects from it.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> !sServer.items(cmtIrtPath("reports")).isEmpty());
        // The report names the comment by the id that comment returned.
        assertEquals(id, sServer.items(cmtIrtPath("reports")).get(0).path("comment_id").asText());
    }

    @Test
    public void aComposedPictureAndRecordingAreUploadedWithTheMicroblog() throws Exception {
        // An 8 by 8 PNG written to the cache directory: small, but a real image file the upload
        // can read.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.io.File recording = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        // Three bytes are enough, as the recording is only uploaded, never played.
        java.nio.file.Files.write(recording.toPath(), new byte[]{1, 2, 3});
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=our%20trip");
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        // The photo button starts the picker; its answer is handed back below the way the picker
        // would return it.
        compose.findViewById(R.id.ibPhoto).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // receiveResult needs the very Intent the page started, taken from the shadow, so the
        // page's request code matches.
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult(paths, false)));
        // The voice button opens the recording dialog; its listener is then read from the page's
        // recordResultListener field.
        compose.findViewById(R.id.ibtn_voice).performClick();
        com.nd.android.social.audiorecorder.view.AudioRecordDialog.IOnRecordDialogResultListener recorder =
                org.robolectric.util.ReflectionHelpers.getField(compose, "recordResultListener");
        // The listener is called directly with the file and a length of 3, as the dialog would
        // after recording.
        recorder.onRecordDialogResult(new com.nd.android.social.audiorecorder.bean.AudioInfo(recording.getPath(), 3));

        send(compose);
        JsonNode posted = sServer.items(microblogPath("microblogs")).get(0);
        assertEquals(posted.toString(), "our trip", posted.path("content").asText());
        // image_list holds one id with no comma, so one picture, and audio_id is present and not
        // null.
        assertTrue(posted.toString(), !posted.path("image_list").asText().isEmpty() && !posted.path("image_list").asText().contains(",")
                && posted.hasNonNull("audio_id"));
    }

    @Test
    public void moreThanNinePicturesAreLaidOutOnThePrivilegePageAndPostedWithTheLayout() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Ten pictures, one more than nine, each a small PNG of its own.
        for (int i = 0; i < 10; i++) {
            java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(picture.getPath());
        }
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=album");
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        compose.findViewById(R.id.ibPhoto).performClick();
        // The picker hands back all ten paths at once.
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult(paths, false)));
        // The layout button opens the page where more than nine pictures are arranged.
        compose.findViewById(R.id.img_grid_layout_bt_changed).performClick();
        com.nd.android.weiboui.activity.MicroblogPicPrivilegePublishActivity layout =
                open(compose, com.nd.android.weiboui.activity.MicroblogPicPrivilegePublishActivity.class);
        assertEquals(layout.findViewById(R.id.scroll_view), layout.findViewById(R.id.img_grid_layout).getParent()); // the pictures scroll
        assertEquals(layout.getString(R.string.weibo_preview), ((android.widget.TextView) layout.findViewById(R.id.tv_preview)).getText().toString());
        // picker_done must finish the layout page; its result is then handed to the compose page
        // by hand.
        layout.findViewById(R.id.picker_done).performClick();
        assertTrue(layout.isFinishing());
        // Robolectric does not pass one activity's result to another, so the layout page's code
        // and Intent are delivered to compose; the new Intent only has to name the class compose
        // started.
        shadowOf(compose).receiveResult(new Intent(compose, com.nd.android.weiboui.activity.MicroblogPicPrivilegePublishActivity.class),
                shadowOf(layout).getResultCode(), shadowOf(layout).getResultIntent());

        send(compose);
        JsonNode posted = sServer.items(microblogPath("microblogs")).get(0);
        // Ten comma-separated ids, one for each picture.
        assertEquals(posted.toString(), 10, posted.path("image_list").asText().split(",").length);
        // The addition JSON, parsed from its string, names the layout id "10_grid".
        assertEquals("10_grid", StandInServer.JSON.readTree(posted.path("addition").asText()).path("layout_id").asText());
    }

    @Test
    public void aMicroblogVisibleToChosenFriendsIsPostedWithThem() throws Exception {
        com.nd.weibo.WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = true; // as the property "weibo_compose_friends_privacy" sets it
        // The flag is static, so the finally block puts it back for later tests even when an
        // assertion fails.
        try {
            Activity host = host();
            AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=for%20friends");
            com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
            // The circle entry starts the picker whose answer is delivered below.
            compose.findViewById(R.id.tv_circle_in_compose).performClick();
            ArrayList<com.nd.smartcan.accountclient.core.User> friends = new ArrayList<>();
            friends.add(new com.nd.smartcan.accountclient.core.User(70002));
            // The picker's answer as the page reads it: permission 3 and a list with one friend.
            shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("param_permission", 3).putExtra("param_permission_data", friends));

            send(compose);
            JsonNode posted = sServer.items(microblogPath("microblogs")).get(0);
            // The same 3 arrives on the server as publish_type, and permit_uids holds the chosen
            // uid.
            assertEquals(posted.toString(), 3, posted.path("publish_type").asInt());
            assertEquals("[70002]", posted.path("permit_uids").toString());
        } finally {
            // Reset whatever happened above.
            com.nd.weibo.WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;
        }
    }

    /** The compose page, opened by its page link. */
    private com.nd.android.weiboui.activity.MicroblogComposeActivity openCompose() {
        Activity host = host();
        // The link has no query, so the page opens with no content.
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose");
        return open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
    }

    @Test
    public void composedTextThatIsEmptyOrTooLongIsNotSent() throws Exception {
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = openCompose();
        // as opened: no hidden-content line (nothing is hidden), and the location entry says no place is shown
        android.widget.TextView place = (android.widget.TextView) compose.findViewById(R.id.tv_location_in_compose);
        // Waits for the location entry to be laid out and to show the no-location text before the
        // rest is checked.
        waitFor(() -> onPage(place) && compose.getString(R.string.weibo_compose_not_show_location).equals(place.getText().toString()));
        // isShown checks the view and every ancestor, so view_secret must not be visible anywhere
        // up its chain.
        assertTrue(!compose.findViewById(R.id.view_secret).isShown());
        android.widget.EditText text = (android.widget.EditText) compose.findViewById(R.id.content);
        // Two invalid inputs paired with the toast each must give: blanks only, and 2001 copies of
        // one character, one over the 2000 that is formatted into weibo_content_max.
        String[][] cases = {{"   ", compose.getString(R.string.weibo_content_not_null)},
                {new String(new char[2001]).replace('\0', '\u5b57'), String.format(compose.getString(R.string.weibo_content_max), 2000)}};
        // Each attempt taps send; the page must show the toast for that input and stay open.
        for (String[] attempt : cases) {
            text.setText(attempt[0]);
            shadowOf(compose).getOptionsMenu().performIdentifierAction(1, 0);
            waitFor(() -> attempt[1].equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertTrue(!compose.isFinishing());
        }
        // No PostTweetService start was recorded for either attempt.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null);
    }

    @Test
    public void keysAKeyboardsWordsAndEmojiAreWrittenAtTheCursorInTheirOrderAndPosted() throws Exception {
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = openCompose();
        android.widget.EditText text = (android.widget.EditText) compose.findViewById(R.id.content);
        // The touch focuses the box, so key events dispatched to the page reach it.
        touch(text);
        // Types "good" key by key, then composes " d", " da" and " day" in turn, as a keyboard
        // builds a word.
        typeInto(compose, text, "good", " d", " da", " day");
        assertEquals("good day", text.getText().toString());
        text.setSelection(4); // after "good"
        // The face button opens the emoji panel that the next wait looks in.
        touch(compose.findViewById(R.id.ibFace));
        waitFor(() -> onPage(withText(compose.findViewById(R.id.emotionView), "\uD83D\uDE00")));
        // Each emoji is tapped by finding the text view that shows it, through the window like a
        // finger.
        touch(withText(compose.findViewById(R.id.emotionView), "\uD83D\uDE00"));
        touch(withText(compose.findViewById(R.id.emotionView), "\uD83D\uDE02")); // the next one, after it as typed
        // Both emoji sit at the cursor in tap order, before " day".
        assertEquals("good\uD83D\uDE00\uD83D\uDE02 day", text.getText().toString());
        // Each emoji is a surrogate pair of two chars, so the cursor is at 4 + 2 + 2 = 8.
        assertEquals(8, text.getSelectionEnd()); // the cursor after them

        // The same text, emoji included, must reach the server.
        send(compose);
        assertEquals("good\uD83D\uDE00\uD83D\uDE02 day", sServer.items(microblogPath("microblogs")).get(0).path("content").asText());
    }

    @Test
    public void theTopicPartitionListsTheTopicsMostUsedFirstAndOpensOne() throws Exception {
        // maths is used in two posts and art in one, so maths must come first.
        post("#art# colours");
        post("#maths# sums");
        post("more #maths# please");
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboTopicsPartition");
        Activity partition = open(host, com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity.class);
        List<String> names = new ArrayList<>();
        // Reads the MicroblogTopic rows of the partition list, waiting for at least two, and keeps
        // their bare names.
        for (com.nd.android.weibo.bean.microblog.MicroblogTopic topic : rows(partition.findViewById(R.id.topic_partition_list), com.nd.android.weibo.bean.microblog.MicroblogTopic.class, 2)) {
            names.add(topic.getName());
        }
        // Exactly these two, in this order.
        assertEquals("[maths, art]", names.toString());
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) partition.findViewById(R.id.topic_partition_list)).getRefreshableView();
        list.performItemClick(null, 1, 0); // the first topic, below the list's own header row
        Activity topic = open(partition, com.nd.android.weiboui.activity.MicroblogTopicListActivity.class);
        // The opened topic list shows the two maths microblogs.
        assertEquals(2, shown(topic, 2).size());
    }

    /** Keys typed in the page's focused box, then a keyboard's word composed in steps and finished there. */
    static void typeInto(Activity page, android.widget.EditText box, String keys, String... composed) {
        // Each char becomes a key event, so the keys must be lower-case letters.
        for (char key : keys.toCharArray()) {
            for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                // The key code is KEYCODE_A plus the letter's distance from 'a', so 'd' gives
                // KEYCODE_A + 3; each letter sends a down then an up event.
                page.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_A + key - 'a'));
            }
        }
        // An input connection from the box, as a keyboard gets one, for composing text.
        android.view.inputmethod.InputConnection keyboard = box.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        for (String word : composed) {
            // Each call replaces the current composing text, so only the last word stays; the 1
            // puts the cursor just after it.
            keyboard.setComposingText(word, 1);
        }
        // Commits the composed word into the box.
        keyboard.finishComposingText();
        assertEquals(box.length(), box.getSelectionStart()); // nothing left selected, the cursor after the words
        assertEquals(box.length(), box.getSelectionEnd());
    }

    /** The first view of a type below a view. */
    static <V extends View> V find(View root, Class<V> type) {
        // Depth-first with the root checked first, so the first match in that order wins; null
        // when none matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Only a ViewGroup has children; any other view ends the loop at once.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            V found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theHomePageListsTheUsersOwnMicroblogsAndOpensThePrivacySetting() throws Exception {
        // One post by 42, one by 7 after signing in as 7, then 42 again, so the home page must
        // filter by its uid.
        post("mine");
        UCManager.getInstance().login("7", "");
        post("by seven");
        UCManager.getInstance().login("42", "");
        com.nd.weibo.WeiboComponent.PROPERTY_WEIBO_FRIENDS_PRIVACY = true; // as the property "weibo_friends_privacy" sets it
        // The flag is reset in finally even when an assertion fails.
        try {
            Activity host = host();
            AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboHomePage?uid=42");
            com.nd.android.weiboui.activity.MicroblogHomePageActivity home = open(host, com.nd.android.weiboui.activity.MicroblogHomePageActivity.class);
            // Exactly one row, 42's own microblog.
            assertEquals("[mine]", shown(home, 1).toString());
            assertTrue(!shown(home.findViewById(R.id.weibo_prompt_text))); // no "no microblog" word over them
            // Both the name and the row must be laid out on screen before the menu is used.
            waitFor(() -> onPage(home.findViewById(R.id.tvName)) && onPage(withText(home.findViewById(R.id.lvContent), "mine")));
            // The options item with id 2 must start the privacy setting page, which open checks.
            shadowOf(home).getOptionsMenu().performIdentifierAction(2, 0);
            open(home, MicroblogPrivacySettingActivity.class);
        } finally {
            com.nd.weibo.WeiboComponent.PROPERTY_WEIBO_FRIENDS_PRIVACY = false;
        }
    }

    @Test
    public void theRelationPageTheFollowingsCacheAndTheHomePageHoldTheUsersFollowed() throws Exception {
        // 42 follows 7 through the service before the relation page opens.
        MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(7, -1, -1);
        Activity host = host();
        // Opened for uid 42 with type=0; the rows below must be the users 42 follows.
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboRelationPage?uid=42&type=0");
        Activity page = open(host, com.nd.android.weiboui.activity.RelationshipActivity.class);
        List<com.nd.android.weiboui.bean.MicroblogFriendshipUserExt> followed = rows(page.findViewById(R.id.list_view), com.nd.android.weiboui.bean.MicroblogFriendshipUserExt.class, 1);
        assertEquals(1, followed.size());
        // The single row is user 7.
        assertEquals(7, followed.get(0).getUid());
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboRelationPage?uid=8&type=0"); // a user who follows none
        Activity none = open(host, com.nd.android.weiboui.activity.RelationshipActivity.class);
        // Waits for load to go GONE, which happens once the answer arrives and before noData is
        // read.
        waitFor(() -> none.findViewById(R.id.load).getVisibility() == View.GONE);
        android.widget.TextView empty = (android.widget.TextView) none.findViewById(R.id.noData);
        assertTrue(shown(empty) && none.getString(R.string.weibo_no_data_now).equals(empty.getText().toString()));

        boolean[] loaded = {false};
        // The one-element array lets the callback set a flag the next wait reads.
        com.nd.android.weiboui.business.FriendshipUserManager.Instance.loadData(() -> loaded[0] = true);
        waitFor(() -> loaded[0]);
        // The long literal 7L boxes to a Long, matching the cache's entries.
        assertTrue(com.nd.android.weiboui.business.FriendshipUserManager.Instance.getFriendshipCache().contains(7L));

        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboHomePage?uid=7");
        Activity home = open(host, com.nd.android.weiboui.activity.MicroblogHomePageActivity.class);
        android.widget.TextView follow = (android.widget.TextView) home.findViewById(R.id.btFollow);
        // Waits for the button to read cancel-follow, as 42 already follows 7.
        waitFor(() -> home.getString(R.string.weibo_cancel_follow).equals(follow.getText().toString()));
        // One follower: user 42.
        assertEquals(String.format(home.getString(R.string.weibo_fans_num), 1), ((android.widget.TextView) home.findViewById(R.id.tvFollower)).getText().toString());
        // user 7 has posted nothing: the page says so
        waitFor(() -> onPage(follow) && onPage(withText(home.findViewById(R.id.lvContent), home.getString(R.string.weibo_no_tweet_other))));
    }

    /** A user followed from his home page counts one follower there, and stays at one when the user follows another from that one's home page. */
    @Test
    public void aUserFollowedFromHisHomePageCountsOneFollowerAfterAnotherIsFollowed() throws Exception {
        Activity host = host();
        Activity[] homes = new Activity[2];
        // Visits user 7's home page, then user 8's, and follows each from its button.
        for (int i = 0; i < homes.length; i++) {
            AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboHomePage?uid=" + (7 + i));
            Activity home = homes[i] = open(host, com.nd.android.weiboui.activity.MicroblogHomePageActivity.class);
            android.widget.TextView follow = (android.widget.TextView) home.findViewById(R.id.btFollow);
            // The button must be laid out and read the follow text before it is touched.
            waitFor(() -> onPage(follow) && home.getString(R.string.weibo_following_ta).equals(follow.getText().toString()));
            touch(follow);
            // The touch must change the text to weibo_unfollow.
            waitFor(() -> home.getString(R.string.weibo_unfollow).equals(follow.getText().toString()));
        }
        pages.remove(pages.size() - 1).pause().stop().destroy(); // back from user 8's page to user 7's
        shadowOf(Looper.getMainLooper()).idle();
        // User 7's page, back on top, still reads one follower after 42 followed 8 elsewhere.
        assertEquals(String.format(homes[0].getString(R.string.weibo_fans_num), 1), ((android.widget.TextView) homes[0].findViewById(R.id.tvFollower)).getText().toString());
    }

    @Test
    public void aHomePageWhoseOrganizationHidesTheHeaderHidesTheUsersNameAndCounts() throws Exception {
        // user 9, whom no other test shows: the app keeps a user's details once it has them
        sServer.put("/v0.93/users/9", StandInServer.JSON.readTree("{\"user_id\":9,\"nick_name\":\"nine\",\"org_exinfo\":{\"weibo_header_hide\":\"1\"}}"));
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboHomePage?uid=9");
        Activity home = open(host, com.nd.android.weiboui.activity.MicroblogHomePageActivity.class);
        // Waits for rlContent to go GONE once the page has read weibo_header_hide "1" from the
        // user's org_exinfo.
        waitFor(() -> home.findViewById(R.id.rlContent).getVisibility() == View.GONE);
        // shown checks the views and their ancestors, so a hidden container hides both.
        assertTrue(!shown(home.findViewById(R.id.tvName)) && !shown(home.findViewById(R.id.tvFollower)));
    }

    /** Whether the view and each box it sits in are visible. */
    private static boolean shown(View view) {
        // Walks up while the parent is a View and stops at the first parent that is not one, or
        // null.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Any state other than VISIBLE, INVISIBLE as well as GONE, gives false.
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Whether a view lies on its laid-out page with a size, where a finger can reach it. */
    static boolean onPage(View view) {
        // The location stays 0, 0 for a null view; the return tests view first, so nothing is
        // called on null.
        int[] at = new int[2];
        if (view != null) {
            view.getLocationInWindow(at);
        }
        // The view's bottom, its top plus its height, must not pass the root's height; a 100 px
        // view at 1950 in a 2000 px window fails, as 2050 > 2000.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** A finger on a view through its window: it reaches what lies on top there. */
    static void touch(View view) {
        // Fails at once when the target is not reachable, rather than sending a touch that lands
        // elsewhere.
        assertTrue(onPage(view));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // A down then an up at the view's centre in window coordinates, sent through the root,
            // so whatever view lies on top there receives them; both use time 0, so they read as a
            // tap.
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
        }
        // Runs the click handlers the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text view below a view that shows the words, or null. */
    private static View withText(View root, String words) {
        // The whole text must match; a text view holding more words is not a match.
        if (root instanceof android.widget.TextView && words.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        View found = null;
        // Stops at the first child subtree holding a match, so the first in depth-first order is
        // returned.
        for (int i = 0; found == null && root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            found = withText(((android.view.ViewGroup) root).getChildAt(i), words);
        }
        return found;
    }

    @Test
    public void aMicroblogIsCollectedFromItsDetailPageAndCollectingAgainRemovesIt() throws Exception {
        // A favourite of user 7 for this microblog is seeded below, so the page must tell 42's own
        // favourites from another user's.
        MicroblogInfo posted = post("worth keeping");
        // another user collected it already: that is not this user's favourite
        JsonNode others = sServer.add("/v0.1/favorites", StandInServer.JSON.createObjectNode().put("user_id", 7).put("source_id", "com.nd.social.weibo" + posted.getId()));
        ((com.fasterxml.jackson.databind.node.ObjectNode) others).put("fav_id", others.get("id").asLong());
        // The seeded source_id is the component id with the microblog id appended, the same form
        // the checks below read.
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + posted.getId());
        com.nd.android.weiboui.activity.MicroblogDetailActivity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
        waitFor(() -> ((android.view.ViewGroup) detail.findViewById(R.id.ll_detail_footer_container)).getChildCount() > 0); // the loaded microblog's footer bar
        shadowOf(detail).getOptionsMenu().performIdentifierAction(1, 0); // its more menu, closed by its word
        // The popup is reached through the page's moreActionDialog field and that object's
        // popupWindow field.
        android.widget.PopupWindow more = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(detail, "moreActionDialog"), "popupWindow");
        assertEquals(detail.getString(R.string.weibo_cancel), ((android.widget.TextView) more.getContentView().findViewById(R.id.btCancel)).getText().toString());
        // The more menu is closed before the favourite action.
        more.getContentView().findViewById(R.id.btCancel).performClick();
        // Half a second of wall time for the background load of favourites, then the drain
        // delivers it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle(); // the page learns the user's favourites
        // Called directly on the page; 42's favourite must be added as the second item, after 7's.
        detail.onFavoriteClick();
        waitFor(() -> sServer.items("/v0.1/favorites").size() == 2);
        assertEquals("com.nd.social.weibo" + posted.getId(), sServer.items("/v0.1/favorites").get(1).path("source_id").asText());
        // The new item belongs to user 42.
        assertEquals(42, sServer.items("/v0.1/favorites").get(1).path("user_id").asLong());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle(); // the page learns that the first collect is done
        // The second call must remove 42's favourite, leaving only user 7's.
        detail.onFavoriteClick();
        waitFor(() -> sServer.items("/v0.1/favorites").size() == 1);
        assertEquals(7, sServer.items("/v0.1/favorites").get(0).path("user_id").asLong());
    }

    /** One favourite action, as a list row keeps it for the microblogs it shows in turn: one collected while another's collect runs is collected too. */
    @Test
    public void aMicroblogCollectedWhileAnothersCollectRunsIsCollectedToo() throws Exception {
        MicroblogInfo[] posted = {post("keep one"), post("keep two")};
        // Counts what is already there, so the checks cover only the two this test adds.
        int before = sServer.items("/v0.1/favorites").size();
        Activity host = host();
        // An anonymous FavoriteAction with an empty change callback; only the requests it sends
        // matter here.
        com.nd.android.weiboui.FavoriteAction action = new com.nd.android.weiboui.FavoriteAction() {
            @Override
            public void onFavoriteChanged() {
            }
        };
        for (MicroblogInfo microblog : posted) {
            // The row's view of a microblog, with a new FavoriteInfo, as a row holds one before it
            // is collected.
            com.nd.android.weiboui.bean.MicroblogInfoExt shown = new com.nd.android.weiboui.bean.MicroblogInfoExt();
            shown.setId(microblog.getId());
            shown.setUid(42);
            shown.setContent(microblog.getContent());
            shown.setFavoriteInfo(new com.nd.android.weiboui.bean.FavoriteInfo());
            // The two toggles are called back to back, without waiting for the first request.
            action.toggleFavorite(host, shown);
        }
        waitFor(() -> sServer.items("/v0.1/favorites").size() == before + 2);
        // Compared as sets, as the two requests may reach the server in either order.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("com.nd.social.weibo" + posted[0].getId(), "com.nd.social.weibo" + posted[1].getId())),
                new java.util.HashSet<>(java.util.Arrays.asList(sServer.items("/v0.1/favorites").get(before).path("source_id").asText(),
                        sServer.items("/v0.1/favorites").get(before + 1).path("source_id").asText())));
    }

    @Test
    public void theDetailPagesBottomBarOpensACommentTypedAfterATouchInItsBox() throws Exception {
        // A fresh microblog with no comments.
        MicroblogInfo posted = post("say something");
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + posted.getId());
        com.nd.android.weiboui.activity.MicroblogDetailActivity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
        View bar = detail.findViewById(R.id.ll_detail_footer_container);
        waitFor(() -> onPage(withText(bar, detail.getString(R.string.weibo_comment)))); // the loaded microblog's bar
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.lvContent)).getRefreshableView();
        // Each poll scrolls to the first row after the headers and waits for the no-comment hint
        // to be on screen there.
        waitFor(() -> {
            list.setSelection(list.getHeaderViewsCount()); // the comments, scrolled up to them
            return onPage(withText(list, detail.getString(R.string.weibo_no_comment_hint)));
        }); // its first comment page has come: none yet
        // Back to the top before the bar is measured.
        list.setSelection(0);
        int[] barAt = new int[2];
        int[] pageAt = new int[2];
        bar.getLocationInWindow(barAt);
        detail.findViewById(R.id.llRootContainer).getLocationInWindow(pageAt);
        // The bar's bottom edge must equal the root container's, so the bar sits at the foot of
        // the page.
        assertEquals(pageAt[1] + detail.findViewById(R.id.llRootContainer).getHeight(), barAt[1] + bar.getHeight()); // the page's bottom
        // The touch goes through the window, so it reaches whatever lies on top of the button.
        touch(withText(bar, detail.getString(R.string.weibo_comment)));
        com.nd.android.weiboui.activity.MicroblogCommentActivity comment = open(detail, com.nd.android.weiboui.activity.MicroblogCommentActivity.class);
        android.widget.EditText box = (android.widget.EditText) comment.findViewById(R.id.etComment);
        // The touch focuses the box before typing.
        touch(box);
        // Types "nice", then composes " wo" and " work".
        typeInto(comment, box, "nice", " wo", " work");
        assertEquals("nice work", box.getText().toString());
        // The options item with id 1 sends the comment.
        shadowOf(comment).getOptionsMenu().performIdentifierAction(1, 0);
        // The comment page's result is delivered to the detail page by hand, as the layout and
        // vote pages' results are elsewhere.
        shadowOf(detail).receiveResult(new Intent(detail, com.nd.android.weiboui.activity.MicroblogCommentActivity.class),
                shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the comment's post
        // Runs the started service, which posts the comment the same way a microblog is posted.
        Robolectric.buildService(com.nd.android.weiboui.business.PostTweetService.class, started).create().startCommand(0, 1);
        assertTrue(onPage(withText(list, detail.getString(R.string.weibo_comment)))); // the comments' tab, right below the microblog
        // Each poll scrolls to the comments; the wait ends when the comment is on screen and the
        // posting text is gone.
        waitFor(() -> {
            list.setSelection(list.getHeaderViewsCount()); // the comments, scrolled up to it
            return onPage(withText(list, "nice work")) && withText(list, detail.getString(R.string.weibo_is_posing_tweet)) == null; // sent
        });
        // The server holds exactly the typed comment.
        assertEquals("nice work", sServer.items(cmtIrtPath("comments")).get(0).path("content").asText());
    }

    @Test
    public void aTouchBetweenTheDetailPagesBottomBarButtonsLeavesThemWorking() throws Exception {
        MicroblogInfo posted = post("between the buttons");
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + posted.getId());
        com.nd.android.weiboui.activity.MicroblogDetailActivity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
        android.view.ViewGroup bar = detail.findViewById(R.id.ll_detail_footer_container);
        waitFor(() -> onPage(withText(bar, detail.getString(R.string.weibo_comment)))); // the loaded microblog's bar
        // The separator is the first child whose class is exactly View, not a subclass; touch
        // fails if none is found.
        View line = null;
        for (int i = 0; line == null && i < bar.getChildCount(); i++) {
            line = bar.getChildAt(i).getClass() == View.class ? bar.getChildAt(i) : null; // the line between two buttons
        }
        touch(line); // the bar's own place
        // The comment button must still respond after the touch on the separator.
        touch(withText(bar, detail.getString(R.string.weibo_comment)));
        open(detail, com.nd.android.weiboui.activity.MicroblogCommentActivity.class);
    }

    @Test
    public void aCommentTypedWithNoNetworkShowsOnTheDetailPageToBePostedAgain() throws Exception {
        MicroblogInfo posted = post("say something");
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + posted.getId());
        com.nd.android.weiboui.activity.MicroblogDetailActivity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
        View bar = detail.findViewById(R.id.ll_detail_footer_container);
        waitFor(() -> onPage(withText(bar, detail.getString(R.string.weibo_comment))));
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.lvContent)).getRefreshableView();
        // As in the other detail tests, the first comment page must have come before the comment
        // page opens.
        waitFor(() -> {
            list.setSelection(list.getHeaderViewsCount());
            return onPage(withText(list, detail.getString(R.string.weibo_no_comment_hint)));
        }); // its first comment page has come: none yet
        list.setSelection(0);
        touch(withText(bar, detail.getString(R.string.weibo_comment)));
        com.nd.android.weiboui.activity.MicroblogCommentActivity comment = open(detail, com.nd.android.weiboui.activity.MicroblogCommentActivity.class);
        android.widget.EditText box = (android.widget.EditText) comment.findViewById(R.id.etComment);
        touch(box);
        typeInto(comment, box, "nice");
        // Makes the connectivity manager report no active network before sending.
        shadowOf((android.net.ConnectivityManager) comment.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The send tap, then the result handed back to the detail page by hand.
        shadowOf(comment).getOptionsMenu().performIdentifierAction(1, 0);
        shadowOf(detail).receiveResult(new Intent(detail, com.nd.android.weiboui.activity.MicroblogCommentActivity.class),
                shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        // Waits for the unsent comment to appear among the comments.
        waitFor(() -> {
            list.setSelection(list.getHeaderViewsCount()); // the comments, scrolled up to it
            return onPage(withText(list, "nice"));
        });
        assertTrue(onPage(withText(list, detail.getString(R.string.weibo_click_to_repost)))); // not "sending" with nothing sent
        // No PostTweetService start was recorded, so nothing was sent.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** The lists' loading footer: its spinner turns under a list only while its further page loads, not at rest. */
    @Test
    public void theListsSpinnerShowsOnlyWhileAFurtherPageLoads() throws Exception {
        MicroblogInfo posted = post("much said");
        // 21 comments: one more than the first page of 20 that rows waits for below.
        for (int i = 1; i <= 21; i++) {
            comment(posted, "comment " + i);
        }
        // Holds every request for a further page until the test counts it down.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        sServer.route("GET", ".*/comments", call -> { // a further page (below a comment's id) waits until the test lets it go
            // A request with no max_id defaults to Long.MAX_VALUE and passes at once; only one
            // with a max_id below it waits, and only while the latch is still up.
            if (held.getCount() > 0 && Long.parseLong(call.query.getOrDefault("max_id", String.valueOf(Long.MAX_VALUE))) < Long.MAX_VALUE) {
                held.await();
            }
            return null;
        });
        try {
            Activity host = host();
            AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + posted.getId());
            com.nd.android.weiboui.activity.MicroblogDetailActivity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
            android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.lvContent)).getRefreshableView();
            // Waits for the first page of 20 comment rows.
            rows(detail.findViewById(R.id.lvContent), com.nd.android.weiboui.bean.MicroblogCommentExt.class, 20); // the first page
            // Drags at most 40 times until the last row is visible; no drag may show the spinner,
            // since the list is only scrolling.
            for (int i = 0; i < 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                assertTrue(!dragUp(list)); // at rest, down to the comments' end
            }
            waitFor(() -> onPage(list.findViewById(R.id.progressBar_footer))); // the finger lifted there: the next page is asked for, the spinner turns
            // Lets the held request answer.
            held.countDown();
            // All 21 comments are now listed.
            rows(detail.findViewById(R.id.lvContent), com.nd.android.weiboui.bean.MicroblogCommentExt.class, 21); // the further page
            waitFor(() -> !list.findViewById(R.id.progressBar_footer).isShown()); // loaded: the spinner is gone
            // The home page of 42, whose list holds the one microblog, is reached from the same
            // host.
            AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboHomePage?uid=42");
            Activity home = open(host, com.nd.android.weiboui.activity.MicroblogHomePageActivity.class);
            com.handmark.pulltorefresh.library.PullToRefreshListView homeView = (com.handmark.pulltorefresh.library.PullToRefreshListView) home.findViewById(R.id.lvContent);
            android.widget.ListView homeList = homeView.getRefreshableView();
            waitFor(() -> onPage(withText(homeList, "much said")) && !homeView.isRefreshing()); // listed, and the list's refresh over: no further page is asked for while it runs
            // At rest, a drag to the home list's end shows no spinner.
            assertTrue(!dragUp(homeList)); // the home page's list at rest, to its end
            // At the end of the home list the footer reads the no-more-data text and its spinner
            // stays hidden.
            waitFor(() -> onPage(withText(homeList, home.getString(R.string.weibo_foot_no_more_data))) && !homeList.findViewById(R.id.progressBar_footer).isShown());
        } finally {
            // Released in every case, so a failed test leaves no server thread blocked on the
            // latch.
            held.countDown();
        }
    }

    /** A finger drags a list up by half its height, too slowly to fling; answers whether a loading spinner (where the list has one) turned under it before the finger lifted. */
    private static boolean dragUp(android.widget.ListView list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int x = at[0] + list.getWidth() / 2;
        // The finger starts 10 px above the list's bottom and moves up half the list's height in
        // 20 px steps; an 800 px list moves 400 px in 20 steps.
        int y = at[1] + list.getHeight() - 10;
        int by = list.getHeight() / 2;
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 20; d <= by; d += 20) {
            list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, d, android.view.MotionEvent.ACTION_MOVE, x, y - d, 0));
        }
        // A last move at the same spot with event time 2000 holds the finger still, so it lifts
        // with no speed and the list does not fling.
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_MOVE, x, y - by, 0)); // held still
        // Read before the up event, while the finger is still down.
        boolean turning = list.findViewById(R.id.progressBar_footer) != null && list.findViewById(R.id.progressBar_footer).isShown();
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, x, y - by, 0));
        // Runs what the lift posted, such as a request for a further page.
        shadowOf(Looper.getMainLooper()).idle();
        return turning;
    }

    @Test
    public void aVoteWrittenOnTheVotePageIsPostedAndVotedOnFromTheDetailPage() throws Exception {
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=vote%20now");
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        android.widget.EditText content = (android.widget.EditText) compose.findViewById(R.id.content);
        // 4100 characters, past the limit, so the counter must show a number.
        content.setText(new String(new char[4100]).replace('\0', 'a')); // past the limit: the words over it are told
        assertTrue(((android.widget.TextView) compose.findViewById(R.id.word_length)).getText().toString().matches(".*\\d.*"));
        content.setText("vote now");
        assertTrue(!compose.findViewById(R.id.ibtn_vote).isShown()); // in the "more" panel, shown by its button
        compose.findViewById(R.id.ibMore).performClick();
        // The more button shows the panel that holds the vote button.
        assertTrue(compose.findViewById(R.id.ibtn_vote).isShown());
        compose.findViewById(R.id.ibtn_vote).performClick();
        com.nd.android.weiboui.activity.VoteCreateActivity editor = open(compose, com.nd.android.weiboui.activity.VoteCreateActivity.class);
        shadowOf(editor).getOptionsMenu().performIdentifierAction(1, 0); // nothing written yet: kept open
        // The toast names the missing option, and the editor stays open.
        assertEquals(editor.getString(R.string.weibo_vote_create_item_null), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
        // The first EditText under the window is the vote's title.
        find(editor.getWindow().getDecorView(), android.widget.EditText.class).setText("Lunch?");
        android.view.ViewGroup items = (android.view.ViewGroup) editor.findViewById(R.id.item_layout);
        View textRow = items.getChildAt(0);
        // Switching to picture options must replace the option row views.
        editor.findViewById(R.id.radio_btn2).performClick(); // picture options, then text ones again
        assertTrue(items.getChildAt(0) != textRow);
        editor.findViewById(R.id.radio_btn1).performClick();
        // Back to text options, the same row object returns.
        assertEquals(textRow, items.getChildAt(0));
        String[] choices = {"Rice", "Noodles"};
        for (int i = 0; i < choices.length; i++) {
            find(items.getChildAt(2 * i), android.widget.EditText.class).setText(choices[i]); // each row is followed by a divider
        }
        // The current time cut to whole minutes, plus 1440 minutes; a time of 10:05:37 becomes
        // 10:05:00 the next day.
        long tomorrow = (System.currentTimeMillis() / 60000 + 24 * 60) * 60000; // the picker keeps whole minutes
        editor.findViewById(R.id.deadline_layout).performClick();
        // The advanced settings view, found by type under the window.
        com.nd.android.weiboui.widget.vote.VoteEditAdvanceView advance = find(editor.getWindow().getDecorView(), com.nd.android.weiboui.widget.vote.VoteEditAdvanceView.class);
        editor.findViewById(R.id.ad_radio_btn2).performClick(); // the kind: many choices, then one again
        // ad_radio_btn2 sets vote type 1.
        assertEquals(1, advance.getVoteType());
        editor.findViewById(R.id.ad_radio_btn1).performClick();
        ((com.nd.android.weiboui.widget.vote.TimePickerView) org.robolectric.util.ReflectionHelpers.getField(advance, "timePicker")).setTime(tomorrow);
        // The wheels are read from the picker's wheel field.
        android.view.View wheels = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(advance, "timePicker"), "wheel");
        for (int wheel : new int[]{R.id.month, R.id.day}) { // the wheels' third month and day
            assertTrue(((com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter) ((com.nd.social.wheelview.wheel.WheelView) wheels.findViewById(wheel))
                    .getViewAdapter()).getItemText(2).toString().contains("3"));
        }
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.util.ReflectionHelpers.getField(advance, "deadlineDialog"))
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // The options item with id 1 saves the vote; its result goes to compose by hand, like the
        // other child pages.
        shadowOf(editor).getOptionsMenu().performIdentifierAction(1, 0);
        shadowOf(compose).receiveResult(new Intent(compose, com.nd.android.weiboui.activity.VoteCreateActivity.class),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        send(compose);
        // The vote stored on the server holds the title and the deadline in milliseconds.
        JsonNode vote = sServer.items(microblogPath("votes")).get(0);
        assertEquals("Lunch?", vote.path("title").asText());
        assertEquals(tomorrow, vote.path("dead_line").asLong());
        ((ObjectNode) vote).put("dead_line", 0); // as a vote left at the default deadline (NO_DEADLINE) is kept: still open
        ((ObjectNode) vote).put("content", "Pick one"); // a description, as a vote written elsewhere holds

        // Delays the answer about the user's followings, so the vote's first binding can be seen
        // and then replaced.
        java.util.concurrent.CountDownLatch followings = new java.util.concurrent.CountDownLatch(1);
        sServer.route("GET", ".*/idols", call -> { // the user's followings, which the page asks for as it opens, wait until the test lets them go
            // Waits at most 30 seconds, so a request is released even if the latch is never
            // counted down.
            followings.await(30, java.util.concurrent.TimeUnit.SECONDS);
            return null;
        });
        // The detail page of the microblog just sent, by its id on the server.
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + sServer.items(microblogPath("microblogs")).get(0).path("id").asText());
        com.nd.android.weiboui.activity.MicroblogDetailActivity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
        // Waits until the vote view exists and holds its result info.
        waitFor(() -> {
            com.nd.android.weiboui.widget.vote.VoteWeiboView view = find(detail.getWindow().getDecorView(), com.nd.android.weiboui.widget.vote.VoteWeiboView.class);
            return view != null && view.getVoteResInfo() != null;
        });
        com.nd.android.weiboui.widget.vote.VoteWeiboView view = find(detail.getWindow().getDecorView(), com.nd.android.weiboui.widget.vote.VoteWeiboView.class);
        android.widget.ListView options = (android.widget.ListView) view.findViewById(R.id.vote_content_latyout).findViewById(R.id.list_view);
        // The adapter before the followings arrive, so the wait below can tell when it is
        // replaced.
        android.widget.ListAdapter beforeFollowings = options.getAdapter();
        followings.countDown();
        // the page takes the followings and binds the microblog again, with new option rows; a touch before that is lost
        waitFor(() -> options.getAdapter() != beforeFollowings);
        // The title shows, and the option list is visible.
        assertEquals("Lunch?", ((android.widget.TextView) view.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.vote_content_latyout).getVisibility());
        android.widget.ListView page = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.lvContent)).getRefreshableView();
        int[] voteAt = new int[2];
        int[] pageAt = new int[2];
        view.getLocationInWindow(voteAt);
        page.getLocationInWindow(pageAt);
        page.scrollListBy(voteAt[1] - pageAt[1]); // the finger brings the vote up
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the second option's check box is laid out on screen.
        waitFor(() -> options.getChildAt(1) != null && onPage(options.getChildAt(1).findViewById(R.id.check_box)));
        touch(options.getChildAt(1).findViewById(R.id.check_box)); // "Noodles", by its round box
        // The touch on the round box checks it.
        assertTrue(((android.widget.CheckBox) options.getChildAt(1).findViewById(R.id.check_box)).isChecked());
        assertEquals(detail.getString(R.string.weibo_vote_do_vote), ((android.widget.TextView) view.findViewById(R.id.do_vote_btn)).getText().toString());
        assertEquals("Pick one", ((android.widget.TextView) view.findViewById(R.id.explain_text)).getText().toString());
        int[][] at = new int[4][2]; // read top to bottom: the title, the description, the options, then the Vote button
        for (int i = 0; i < 4; i++) {
            view.findViewById(new int[]{R.id.title_text, R.id.explain_text, R.id.vote_content_latyout, R.id.do_vote_btn}[i]).getLocationInWindow(at[i]);
        }
        // Each top lies strictly below the previous: title, description, options, then the button.
        assertTrue(at[0][1] < at[1][1] && at[1][1] < at[2][1] && at[2][1] < at[3][1]);
        touch(view.findViewById(R.id.do_vote_btn));
        // The result list fills once the server has taken the vote.
        waitFor(() -> !view.getVoteResInfo().getVoteResList().isEmpty());
        com.nd.android.weibo.bean.vote.VoteResult noodles = view.getVoteResInfo().getVoteResList().get(1);
        // Option 1, Noodles, holds the vote and one count; option 0 has none.
        assertTrue(noodles.isVoted() && noodles.getNum() == 1 && view.getVoteResInfo().getVoteResList().get(0).getNum() == 0);
        // One voter in all.
        assertEquals(1, view.getVoteResInfo().getVoteInfo().getJoinNum());
    }

    @Test
    public void aPictureVoteIsPostedWithThePicturePickedForEachOptionAndShowsThem() throws Exception {
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=which%20view");
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        compose.findViewById(R.id.ibMore).performClick();
        compose.findViewById(R.id.ibtn_vote).performClick();
        com.nd.android.weiboui.activity.VoteCreateActivity editor = open(compose, com.nd.android.weiboui.activity.VoteCreateActivity.class);
        find(editor.getWindow().getDecorView(), android.widget.EditText.class).setText("Which view?");
        editor.findViewById(R.id.radio_btn2).performClick(); // picture options
        android.view.ViewGroup items = (android.view.ViewGroup) editor.findViewById(R.id.item_layout);
        String[] choices = {"Sea", "Hills"};
        // A slot shows a picked picture when its drawable is a bitmap 8 px wide, the size the PNGs
        // below are written at.
        java.util.function.Predicate<android.widget.ImageView> showsPicked = v -> v.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 8; // not a 24 px placeholder
        for (int i = 0; i < choices.length; i++) {
            View row = items.getChildAt(2 * i); // each row is followed by a divider
            find(row, android.widget.EditText.class).setText(choices[i]);
            java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), choices[i] + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first ImageView in the row is its picture slot.
            android.widget.ImageView slot = find(row, android.widget.ImageView.class);
            shadowOf(Looper.getMainLooper()).idle();
            // The slot must be laid out and visible before it is tapped.
            assertTrue(slot.isShown() && slot.getWidth() > 0);
            slot.performClick();
            ArrayList<String> picked = new ArrayList<>();
            picked.add(picture.getPath());
            // The picker's answer is handed back with the Intent the editor started.
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("SELECTED_PHOTOS_V2", new com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult(picked, false)));
            // Waits until the slot shows the picked picture.
            waitFor(() -> showsPicked.test(slot));
        }
        shadowOf(editor).getOptionsMenu().performIdentifierAction(1, 0);
        // Saving with both pictures finishes the editor.
        assertTrue(editor.isFinishing());
        shadowOf(compose).receiveResult(new Intent(compose, com.nd.android.weiboui.activity.VoteCreateActivity.class),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        send(compose);
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + sServer.items(microblogPath("microblogs")).get(0).path("id").asText());
        com.nd.android.weiboui.activity.MicroblogDetailActivity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
        // Waits for the detail page's vote grid to hold two cells, each showing its picked 8 px
        // picture.
        waitFor(() -> {
            com.nd.android.weiboui.widget.vote.VoteWeiboView view = find(detail.getWindow().getDecorView(), com.nd.android.weiboui.widget.vote.VoteWeiboView.class);
            android.view.ViewGroup grid = view == null ? null : (android.view.ViewGroup) view.findViewById(R.id.grid_view);
            return grid != null && grid.getChildCount() == 2
                    && showsPicked.test(grid.getChildAt(0).findViewById(R.id.image_view)) && showsPicked.test(grid.getChildAt(1).findViewById(R.id.image_view));
        });
        android.view.ViewGroup grid = (android.view.ViewGroup) find(detail.getWindow().getDecorView(), com.nd.android.weiboui.widget.vote.VoteWeiboView.class).findViewById(R.id.grid_view);
        for (int i = 0; i < choices.length; i++) {
            View image = grid.getChildAt(i).findViewById(R.id.image_view);
            // Each picture has a size on screen.
            assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
            // Each cell's text is its option's, in order.
            assertEquals(choices[i], ((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.vote_text)).getText().toString());
        }
    }

    @Test
    public void aVoteBeingWrittenKeepsItsTitleOptionsAndKindWhenThePageTurns() throws Exception {
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=vote%20now");
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        compose.findViewById(R.id.ibMore).performClick();
        compose.findViewById(R.id.ibtn_vote).performClick();
        Activity editor = open(compose, com.nd.android.weiboui.activity.VoteCreateActivity.class);
        find(editor.getWindow().getDecorView(), android.widget.EditText.class).setText("Lunch?");
        String[] choices = {"Rice", "Noodles"};
        for (int i = 0; i < choices.length; i++) {
            find(((android.view.ViewGroup) editor.findViewById(R.id.item_layout)).getChildAt(2 * i), android.widget.EditText.class).setText(choices[i]);
        }
        // Many choices, checked after the turn through the vote's type.
        editor.findViewById(R.id.ad_radio_btn2).performClick(); // many choices
        Activity turned = (Activity) pages.get(pages.size() - 1).recreate().get(); // the device turns
        // The title survives the recreate.
        assertEquals("Lunch?", find(turned.getWindow().getDecorView(), android.widget.EditText.class).getText().toString());
        for (int i = 0; i < choices.length; i++) {
            // Each option keeps its text at the same row, past its divider.
            assertEquals(choices[i], find(((android.view.ViewGroup) turned.findViewById(R.id.item_layout)).getChildAt(2 * i), android.widget.EditText.class).getText().toString());
        }
        shadowOf(turned).getOptionsMenu().performIdentifierAction(1, 0);
        // The result Intent carries the vote as a Serializable under vote_info.
        com.nd.android.weibo.bean.vote.VoteInfo vote = (com.nd.android.weibo.bean.vote.VoteInfo) shadowOf(turned).getResultIntent().getSerializableExtra("vote_info");
        assertEquals("Lunch?", vote.getTitle());
        // Type 1 from ad_radio_btn2 survives the recreate.
        assertEquals(1, vote.getVoteType());
        assertEquals(choices.length, vote.getItems().size());
    }

    @Test
    public void theSearchProviderFindsTheMicroblogsHoldingTheKeyword() throws Exception {
        post("fish for lunch");
        post("a walk");
        // The third post is kept, as its id must reach the detail page.
        MicroblogInfo noon = post("lunch at noon");
        Activity caller = host();
        // Starts the search page for the social_weibo provider with the keyword lunch.
        com.nd.sdp.android.common.search_widget.SearchManager.INSTANCE.innerStartSearchActivity(caller,
                new ArrayList<>(java.util.Collections.singletonList("social_weibo")), "lunch");
        Activity search = open(caller, com.nd.sdp.android.common.search_widget.SearchActivity.class);
        // Waits until the page's searchView field is set.
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(search, "searchView") != null);
        // the provider searches the server for submitted text
        ((android.support.v7.widget.SearchView) org.robolectric.util.ReflectionHelpers.getField(search, "searchView")).setQuery("lunch", true);
        List<String> found = new ArrayList<>();
        waitFor(() -> {
            // Cleared on every poll, so the result reflects the list at the moment the wait ends.
            found.clear();
            android.support.v7.widget.RecyclerView results = find(search.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
            if (results != null) {
                // Lays the results out on every poll, so their rows exist as children.
                layOut(results);
                for (int i = 0; i < results.getChildCount(); i++) {
                    android.widget.TextView content = (android.widget.TextView) results.getChildAt(i).findViewById(R.id.tv_search_content);
                    if (content != null) {
                        found.add(content.getText().toString());
                    }
                }
            }
            return found.size() >= 2;
        });
        // Newest first: lunch at noon was posted last; the walk is not found.
        assertEquals("[lunch at noon, fish for lunch]", found.toString());
        find(search.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class).getChildAt(1).performClick(); // the first result, below the section's header
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(com.nd.android.weiboui.activity.MicroblogDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the microblog id under tweet_id.
        assertEquals(noon.getId(), detail.getStringExtra("tweet_id"));
    }

    /** The texts, as their rows show them, of the items that a list fragment of the page shows (a comment's with its microblog's). */
    private static List<String> listed(android.support.v4.app.FragmentActivity page, Class<?> type, boolean replies) {
        List<String> texts = new ArrayList<>();
        for (android.support.v4.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Among fragments of the type that have a view, replies picks those with arguments
            // when true and those without when false.
            if (type.isInstance(fragment) && fragment.getView() != null && replies == (fragment.getArguments() != null)) {
                android.widget.ListAdapter items = ((android.support.v4.app.ListFragment) fragment).getListAdapter();
                for (int i = 0; items != null && i < items.getCount(); i++) {
                    Object item = items.getItem(i);
                    // A microblog row gives its content text; any other row is cast to a comment
                    // and gives its text and its source text joined by " | ".
                    texts.add(String.valueOf(item instanceof com.nd.android.weiboui.bean.MicroblogInfoExt ? ((com.nd.android.weiboui.bean.MicroblogInfoExt) item).getContentSS()
                            : ((com.nd.android.weiboui.bean.MicroblogCommentExt) item).getContentSS() + " | " + ((com.nd.android.weiboui.bean.MicroblogCommentExt) item).getSourceToSS()));
                }
            }
        }
        return texts;
    }

    /** The message box's lists, each comment under the microblog it is on; the box closes at sign-out. */
    @Test
    public void theMessageBoxCountsAndListsWhoMentionedCommentedOnAndPraisedTheUsersMicroblogs() throws Exception {
        MicroblogInfo mine = post("my news");
        MicroblogInfo walk = post("my walk");
        // 42's own comment on mine, which must not appear among the comments received.
        comment(mine, "my own note");
        // As user 7: a post mentioning 42 with the m markup, a praise of mine, a comment
        // mentioning 42, and a plain comment on walk.
        UCManager.getInstance().login("7", "");
        post("look <m uid=\"42\">@u42</m>");
        praise(mine);
        comment(mine, "well done <m uid=\"42\">@u42</m>");
        comment(walk, "nice walk");
        // Back to 42, who owns the message box.
        UCManager.getInstance().login("42", "");

        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboMessageBoxPage");
        android.support.v4.app.FragmentActivity box = open(host, com.nd.android.weiboui.activity.MicroblogMsgCenterActivity.class);
        Class<?> comments = com.nd.android.weiboui.fragment.MsgCmtAtListFragment.class;
        // Waits until both comment lists and the mention list have loaded.
        waitFor(() -> listed(box, comments, true).size() == 2 && listed(box, comments, false).size() == 1
                && !listed(box, com.nd.android.weiboui.fragment.MsgTopicInfoAtListFragment.class, false).isEmpty());
        // The mention's markup shows as its text @u42.
        assertEquals("[look @u42]", listed(box, com.nd.android.weiboui.fragment.MsgTopicInfoAtListFragment.class, false).toString());
        assertEquals("[nice walk | 42's microblog: my walk, well done @u42 | 42's microblog: my news]", listed(box, comments, true).toString()); // not the user's own comment
        assertEquals("[well done @u42 | 42's microblog: my news]", listed(box, comments, false).toString());
        for (int[] count : new int[][]{{R.id.tvTopAtCnt, 2}, {R.id.tvTopCmtCnt, 2}, {R.id.tvTopPraiseCnt, 1}}) { // the counts come by a request of their own
            // Each count is waited for in turn.
            waitFor(() -> String.valueOf(count[1]).equals(((android.widget.TextView) box.findViewById(count[0])).getText().toString()));
        }
        // Opens the praise list.
        box.findViewById(R.id.rlTopPraise).performClick();
        android.widget.ListView praises = (android.widget.ListView) box.findViewById(R.id.lvPraise);
        waitFor(() -> praises.getAdapter().getCount() == 1);
        // Laid out so the first row exists as a child.
        layOut(praises);
        View row = praises.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.view_textcontent).getVisibility()); // a praise has no text of its own
        assertEquals("my news", ((android.widget.TextView) row.findViewById(R.id.view_textcontent_forward).findViewById(R.id.protv_content)).getText().toString());
        // Signing out must close the message box.
        UCManager.getInstance().logout();
        assertTrue(box.isFinishing());
    }

    /**
     * A like made earlier is taken back from the square's row and given again, then taken back on the detail page's
     * bottom bar and given again there: each page reads the server's count each time.
     */
    @Test
    public void aLikeMadeEarlierIsTakenBackAndGivenAgainAndTheCountFollowsTheServer() throws Exception {
        MicroblogInfo posted = post("like it or not");
        for (String user : new String[]{"7", "42"}) { // another user's like, and this user's own, made before
            UCManager.getInstance().login(user, "");
            // Each praise is made by whoever is signed in, so two likes are on the server and 42
            // ends signed in.
            praise(posted);
        }
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboSquareList");
        Activity square = open(host, com.nd.android.weiboui.activity.MicroblogMainActivity.class);
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) square.findViewById(R.id.lvContent)).getRefreshableView();
        likeFollowsServer(() -> {
            // The first microblog row after the headers, turned from adapter position to child
            // index by subtracting the first visible position; null when it is not laid out yet.
            View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
            // The like view is taken from the row's footerBar field.
            return row == null ? null : ((com.nd.android.weiboui.WeiboFooterBar) org.robolectric.util.ReflectionHelpers.getField(row, "footerBar")).getPraiseItem().getView();
        });
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + posted.getId());
        Activity detail = open(host, com.nd.android.weiboui.activity.MicroblogDetailActivity.class);
        View bar = detail.findViewById(R.id.ll_detail_footer_container);
        likeFollowsServer(() -> {
            // The like view from the page's footerBar field.
            View like = ((com.nd.android.weiboui.WeiboFooterBar) org.robolectric.util.ReflectionHelpers.getField(detail, "footerBar")).getPraiseItem().getView();
            return like.getParent() == bar ? like : null; // the Like of the page's bottom bar
        });
    }

    /** The like's count reads the server's 2, then 1 after a touch takes it back, then 2 after a touch gives it again. */
    private static void likeFollowsServer(Callable<View> like) throws Exception {
        String likes = cmtIrtPath("interactions");
        // The server counts expected in turn: at the start, after the first touch, after the
        // second.
        int[] onServer = {2, 1, 2};
        for (int i = 0; i < onServer.length; i++) {
            int count = onServer[i];
            // The server's count is checked first, so the page is read only after the change
            // reached the server.
            waitFor(() -> sServer.items(likes).size() == count);
            Thread.sleep(500);
            // Half a second of wall time and a drain, then the page's count must match.
            shadowOf(Looper.getMainLooper()).idle(); // the server's counters
            waitFor(() -> like.call() != null && onPage(like.call())
                    && String.valueOf(count).equals(((android.widget.TextView) like.call().findViewById(R.id.tv_footer_count)).getText().toString()));
            // No touch after the last check, so the like ends given.
            if (i < onServer.length - 1) {
                touch(like.call());
            }
        }
    }

    /** Counts read in words for 1 and for more (a microblog's age, the characters over the limit), and the vote and message pages' titles. */
    @Test
    public void countsReadRightForOneAndMoreAndTheVoteAndMessagePagesAreTitled() throws Exception {
        // Two posts aged 1 and 2 minutes, each with 5 seconds more, so each reads its whole
        // minutes.
        for (long minutes = 1; minutes <= 2; minutes++) {
            MicroblogInfo made = post(minutes + " old");
            ((ObjectNode) sServer.get(microblogPath("microblogs/" + made.getId()))).put("created_at", System.currentTimeMillis() - minutes * 60000 - 5000);
        }
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboSquareList");
        Activity square = open(host, com.nd.android.weiboui.activity.MicroblogMainActivity.class);
        for (String age : new String[]{"1 minute ago", "2 minutes ago"}) {
            // Waits until each age text is shown.
            waitFor(() -> withText(square.getWindow().getDecorView(), age) != null && withText(square.getWindow().getDecorView(), age).isShown());
        }

        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=x");
        com.nd.android.weiboui.activity.MicroblogComposeActivity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        android.widget.EditText text = (android.widget.EditText) compose.findViewById(R.id.content);
        android.widget.TextView over = (android.widget.TextView) compose.findViewById(R.id.word_length);
        // 2000 copies of one character: the limit itself.
        String limit = new String(new char[2000]).replace('\0', '\u5b57');
        text.setText(limit + "\u5b57");
        // 2001 characters: one over, the singular form.
        assertEquals("1 character over the limit", over.getText().toString());
        text.setText(limit + "\u5b57\u5b57\u5b57");
        // 2003 characters: three over, the plural form.
        assertEquals("3 characters over the limit", over.getText().toString());
        text.setText("vote");
        compose.findViewById(R.id.ibMore).performClick();
        compose.findViewById(R.id.ibtn_vote).performClick();
        Activity editor = open(compose, com.nd.android.weiboui.activity.VoteCreateActivity.class);
        // The vote editor's title reads New vote.
        assertTrue(onPage(withText(editor.getWindow().getDecorView(), "New vote")));

        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboMessageBoxPage");
        Activity box = open(host, com.nd.android.weiboui.activity.MicroblogMsgCenterActivity.class);
        // The message page's title.
        waitFor(() -> onPage(withText(box.getWindow().getDecorView(), "Microblog messages")));
    }

    /** The hot history's filter: the day list's wheels turned by a finger pick a day, which reads as a date, and its list shows that day's microblogs. */
    @Test
    public void aDayPickedByDraggingTheWheelsReadsAsADateAndListsThatDaysMicroblogs() throws Exception {
        // Noon of the 20th as HistoryTimeUtil gives that day's start; noon keeps each post inside
        // its own day.
        long may20 = com.nd.android.weiboui.utils.common.HistoryTimeUtil.getDateMillis(2020, 5, 20) + 12 * 3600 * 1000L;
        String[] made = {"on the 20th", "on the 21st", "on the 22nd"};
        // Three posts a day apart: the 20th, the 21st and the 22nd.
        for (int i = 0; i < made.length; i++) {
            ((ObjectNode) sServer.get(microblogPath("microblogs/" + post(made[i]).getId()))).put("created_at", may20 + i * 24 * 3600 * 1000L);
        }
        // 2020: its first month with microblogs (May), from its first day (the 20th), the day after
        assertEquals("[on the 21st]", shown(dayListPickedByTurningTheYearTo(2020, 5, 21), 1).toString());
    }

    /** A year whose first month with microblogs offers a single day: the day wheel shows that day and its list opens. */
    @Test
    public void aMonthOfferingOneDayShowsAndPicksThatDay() throws Exception {
        // Noon of the leap day.
        long leapDay = com.nd.android.weiboui.utils.common.HistoryTimeUtil.getDateMillis(2024, 2, 29) + 12 * 3600 * 1000L;
        ((ObjectNode) sServer.get(microblogPath("microblogs/" + post("on leap day").getId()))).put("created_at", leapDay);
        assertEquals("[on leap day]", shown(dayListPickedByTurningTheYearTo(2024, 2, 29), 1).toString());
    }

    /**
     * Opens the hot history's filter on the day list, turns its year wheel by a finger from yesterday's year down to a year,
     * sees the day wheel show the day, confirms the date read and gives back the history list that the filter opens.
     */
    private Activity dayListPickedByTurningTheYearTo(int year, int month, int day) throws Exception {
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboHotPage?hotType=0");
        Activity hot = open(host, com.nd.android.weiboui.activity.HotWeiboActivity.class);
        // The options item with id 1 on the hot page opens the history list, and the same id on
        // that list opens the filter page.
        shadowOf(hot).clickMenuItem(1);
        Activity list = open(hot, com.nd.android.weiboui.activity.HistoryListActivity.class);
        shadowOf(list).clickMenuItem(1);
        Activity select = open(list, com.nd.android.weiboui.activity.HistorySelectActivity.class);
        // Waits for the day-list tab to be on screen before touching it.
        waitFor(() -> onPage(withText(select.getWindow().getDecorView(), select.getString(R.string.weibo_day_list))));
        touch(withText(select.getWindow().getDecorView(), select.getString(R.string.weibo_day_list)));
        touch(select.findViewById(R.id.time_select_ll));
        // The date picker dialog shown last.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.nd.social.wheelview.wheel.WheelView years = (com.nd.social.wheelview.wheel.WheelView) picker.findViewById(R.id.first_wl);
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        // getHistoryStartMillis(select, 0) gives the date the picker counts from; its year is the
        // wheel's top item.
        yesterday.setTimeInMillis(com.nd.android.weiboui.utils.common.HistoryTimeUtil.getHistoryStartMillis(select, 0));
        int passed = yesterday.get(java.util.Calendar.YEAR) - year; // the years from yesterday's, at the top, down to the year
        // The wheel lists passed + 1 years: if yesterday's year is five after the target, six
        // items.
        waitFor(() -> onPage(years) && years.getViewAdapter().getItemsCount() == passed + 1);
        int itemHeight = years.getChildAt(0).getHeight();
        // The finger starts in the first item's middle and moves up by passed items and one pixel
        // more, so the wheel stops on the last item.
        turn(years, itemHeight / 2f, itemHeight / 2f - passed * itemHeight - 1); // the finger pushes the later years up
        // The day wheel shows the day as "/" followed by its number.
        assertTrue(onPage(withText(picker.findViewById(R.id.third_wl), "/" + day)));
        touch(((com.afollestad.materialdialogs.MaterialDialog) picker).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        // The date reads the year, a space, then month/day.
        assertEquals(year + " " + month + "/" + day, ((android.widget.TextView) select.findViewById(R.id.date_tv)).getText().toString());
        // Menu.FIRST confirms the filter page.
        shadowOf(select).clickMenuItem(android.view.Menu.FIRST);
        // The filter's result is handed to the list through the Intent the list started for a
        // result.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        return list;
    }

    /** The vote's deadline wheels turned by a finger: a month or year turn keeps the picked day. */
    @Test
    public void aMonthOrYearTurnOnTheDeadlineWheelsKeepsThePickedDay() throws Exception {
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=x");
        Activity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        compose.findViewById(R.id.ibMore).performClick();
        compose.findViewById(R.id.ibtn_vote).performClick();
        Activity editor = open(compose, com.nd.android.weiboui.activity.VoteCreateActivity.class);
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // Three steps up from 10 px above the decor's bottom by a third each time; a 1000 px decor
        // goes from 990 to 660, 330 and 0.
        for (int i = 0, bottom = editor.getWindow().getDecorView().getHeight() - 10; i < actions.length; i++) { // a finger pushes the page up to its advanced part
            editor.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 100, actions[i], 10, bottom - i * bottom / 3, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the deadline picker in a dialog.
        touch(editor.findViewById(R.id.deadline_layout));
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar now = java.util.Calendar.getInstance();
        int year = now.get(java.util.Calendar.YEAR);
        Object[][] turns = { // a wheel, the items a finger turns it by (up: later ones), and the date read then
            {R.id.month, 11 - now.get(java.util.Calendar.MONTH), year + "-12-"}, {R.id.day, 21 - now.get(java.util.Calendar.DATE), year + "-12-21"},
            {R.id.month, 1, year + "-01-21"}, {R.id.month, -1, year + "-12-21"}, {R.id.year, 1, (year + 1) + "-12-21"}};
        for (Object[] turn : turns) {
            View wheel = picker.findViewById((Integer) turn[0]);
            int items = (Integer) turn[1];
            // Moves by the items plus half an item in the turn's direction; with 40 px items, 2
            // items move 100 px up and -1 moves 60 px down.
            turn(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f - (items + Math.signum(items) / 2) * ((android.view.ViewGroup) wheel).getChildAt(0).getHeight());
            android.widget.TextView date = (android.widget.TextView) picker.findViewById(R.id.time_text);
            // startsWith, as the time part of the text is not checked.
            assertTrue(date.getText() + " after " + items + " items", onPage(date) && date.getText().toString().startsWith((String) turn[2]));
        }
    }

    /** The vote's deadline wheels turned by a finger: the 31st picked, a turn to a month of 30 days reads that month's 30th. */
    @Test
    public void aTurnToAMonthOfThirtyDaysOnTheDeadlineWheelsReadsItsLastDay() throws Exception {
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboCompose?content=x");
        Activity compose = open(host, com.nd.android.weiboui.activity.MicroblogComposeActivity.class);
        compose.findViewById(R.id.ibMore).performClick();
        compose.findViewById(R.id.ibtn_vote).performClick();
        Activity editor = open(compose, com.nd.android.weiboui.activity.VoteCreateActivity.class);
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0, bottom = editor.getWindow().getDecorView().getHeight() - 10; i < actions.length; i++) { // a finger pushes the page up to its advanced part
            editor.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 100, actions[i], 10, bottom - i * bottom / 3, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        touch(editor.findViewById(R.id.deadline_layout));
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Read from the clock, so the first turns go from today's month and day to December and
        // the 31st.
        java.util.Calendar now = java.util.Calendar.getInstance();
        int year = now.get(java.util.Calendar.YEAR);
        Object[][] turns = { // a wheel, the items a finger turns it by (up: later ones), and the date read then
            {R.id.month, 11 - now.get(java.util.Calendar.MONTH), year + "-12-"}, {R.id.day, 31 - now.get(java.util.Calendar.DATE), year + "-12-31"},
            {R.id.month, -1, year + "-11-30"}};
        for (Object[] turn : turns) {
            View wheel = picker.findViewById((Integer) turn[0]);
            int items = (Integer) turn[1];
            // The same half-item overshoot as in the other deadline test.
            turn(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f - (items + Math.signum(items) / 2) * ((android.view.ViewGroup) wheel).getChildAt(0).getHeight());
            android.widget.TextView date = (android.widget.TextView) picker.findViewById(R.id.time_text);
            assertTrue(date.getText() + " after " + items + " items", onPage(date) && date.getText().toString().startsWith((String) turn[2]));
        }
    }

    /** A finger on a wheel moves from one height in it to another (both from the wheel's top) and lifts. */
    private static void turn(View wheel, float from, float to) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Down at from, then a move and the lift both at to, 100 ms apart; both heights count
            // from the wheel's top in the window.
            wheel.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 100, actions[i], x, at[1] + (i == 0 ? from : to), 0));
        }
        // Runs what the lift posted, so the wheels have settled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGroupListShowsOnlyTheGroupsMicroblogs() throws Exception {
        // the group's microblog as the microblog service keeps it: the square's scope extended by the group
        JsonNode inGroup = sServer.add(microblogPath("microblogs"), StandInServer.JSON.createObjectNode().put("content", "for the group")
                .put("uid", 42).put("created_at", System.currentTimeMillis()).put("scope_type", "0").put("scope_id", "0").put("scope_extend", "groupId:g1"));
        ((com.fasterxml.jackson.databind.node.ObjectNode) inGroup).put("mid", inGroup.get("id").asLong());
        // A square post without the group's extension, which must not appear in the group list.
        post("for everyone");
        Activity host = host();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/groupWeiboList?gid=g1");
        Activity group = open(host, com.nd.android.weiboui.activity.MicroblogGroupListActivity.class);
        // Only the group's microblog is listed.
        assertEquals("[for the group]", shown(group, 1).toString());
        // and the group's list is kept on the device for the group
        com.nd.android.weibo.bean.user.MicroblogScope kept = ((com.nd.android.weiboui.fragment.microblogList.ListFragmentParam) com.nd.android.weiboui.fragment
                .microblogList.GroupMicroblogListFragment.newInstance("g1").getArguments().getSerializable("ListFragmentParam")).scope;
        // queryByScope for uid 42 with the group fragment's scope must return the one group
        // microblog once the list is saved.
        waitFor(() -> new com.nd.android.weiboui.MicroblogInfoDao().queryByScope(42, 0, kept).size() == 1);
    }

    /** The handpicked list, paged by offset: each further page asks for the one after the last, to the oldest microblog. */
    @Test
    public void theHandpickedListsFurtherPagesGoOnToTheOldestMicroblog() throws Exception {
        // 41 posts: two full pages of 20 and one more, so reaching "pick 1" takes two further
        // pages.
        for (int i = 1; i <= 41; i++) {
            post("pick " + i);
        }
        // The fragment takes the arguments that the main list fragment builds for the handpick
        // scope.
        com.nd.android.weiboui.fragment.microblogList.HandpickMicroblogListFragment picks = new com.nd.android.weiboui.fragment.microblogList.HandpickMicroblogListFragment();
        picks.setArguments(com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment.newInstance(
                com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper.createHandpickScope(RuntimeEnvironment.getApplication())).getArguments());
        // A plain FragmentActivity hosts it and is added to pages, so closePages ends it.
        ActivityController<android.support.v4.app.FragmentActivity> host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        pages.add(host);
        // commitNow adds the fragment at once, so its view exists on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, picks).commitNow();
        View view = picks.getView().findViewById(R.id.lvContent);
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) view).getRefreshableView();
        rows(view, MicroblogInfo.class, 20); // the first page
        // Drags until the oldest post is on screen.
        waitFor(() -> {
            dragUp(list); // down to the list's end, for its further pages
            return onPage(withText(list, "pick 1"));
        });
    }

    /** The circle picker opened with no network: its spinner stops and it offers the square. */
    @Test
    public void theCirclePickerWithNoNetworkOffersTheSquare() throws Exception {
        Activity host = host();
        // No active network before the picker opens.
        shadowOf((android.net.ConnectivityManager) host.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WeiboNavigator.openCircleSelect(host, true, new ArrayList<>(), 0, null, false, 1);
        com.nd.android.weiboui.activity.CircleSelectActivity picker = open(host, com.nd.android.weiboui.activity.CircleSelectActivity.class);
        android.widget.ListAdapter circles = ((android.widget.ListView) picker.findViewById(R.id.lv_circle_select)).getAdapter();
        // One circle, and the refresh spinner has stopped.
        waitFor(() -> circles.getCount() == 1 && !((android.support.v4.widget.SwipeRefreshLayout) picker.findViewById(R.id.swipe_layout)).isRefreshing());
        // scopeType "0", the square's scope, as post sets it.
        assertEquals("0", ((com.nd.android.weibo.bean.user.MicroblogScope) circles.getItem(0)).scopeType);
        shadowOf(Looper.getMainLooper()).idle();
        // The square's row is on screen.
        assertTrue(onPage(((android.view.ViewGroup) picker.findViewById(R.id.lv_circle_select)).getChildAt(0))); // its row shown
    }
}

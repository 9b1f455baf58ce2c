/*
 * Opens the microblog component's pages through AppFactory and checks them against what
 * StandInServer holds and what MicroblogInfoDao keeps on the device. The server starts once for
 * the class, with sdp.user set to 42, and each test signs in anew through WeiboPagesJobTest, whose
 * helpers also post microblogs, wait for conditions and touch views. Squares built through open
 * are recorded, so closeSquares can take each through pause, stop and destroy before the next
 * test. Much of the work runs off the main thread, so tests poll with sleeps and main-looper idles
 * instead of a single idle.
 */
package com.nd.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.adapter.MicroblogListAdapter2;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The microblog component as the app factory creates it from the configuration: its pages open
 * and show what the stand-in server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboJobTest {

    /**
     * Shared by all tests in the class. Tests read what it stores by path through items and get.
     */
    private static StandInServer sServer;

    @BeforeClass
    public static void startServer() {
        // The user property is set before the server starts and is cleared only once, after every
        // test has run.
        System.setProperty("sdp.user", "42");
        sServer = StandInServer.start();
    }

    @AfterClass
    public static void signOut() {
        System.clearProperty("sdp.user");
    }

    /**
     * Every controller that open builds, kept so closeSquares can destroy each one.
     */
    private final List<ActivityController<MicroblogMainActivity>> squares = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        WeiboPagesJobTest.signInAnew();
    }

    /** The squares a test opens leave the broadcasts, which outlive the test, when it ends. */
    @After
    public void closeSquares() {
        for (ActivityController<MicroblogMainActivity> square : squares) {
            square.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The microblogs a list holds, its header and footer views aside. */
    private static int rowsOf(ListView list) {
        // For example, with 5 adapter items, 1 header and 1 footer, the list holds 3 microblogs.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private MicroblogMainActivity open(Intent opened) {
        // The controller is kept for closeSquares. The caller only needs the activity.
        squares.add(Robolectric.buildActivity(MicroblogMainActivity.class, opened).setup());
        return squares.get(squares.size() - 1).get();
    }


    @Test
    public void theComponentIsCreatedAndItsSquareListsThePostedMicroblogsToPraise() throws Exception {
        assertTrue(AppFactory.instance().getComponent(WeiboComponent.WEIBO_COMPONENT_ID) instanceof WeiboComponent);
        WeiboPagesJobTest.post("first");
        // A second microblog that carries a picture id, so one of the two rows has an image to
        // check below.
        com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo pictured = new com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo();
        pictured.setContent("second");
        pictured.setScopeType("0");
        pictured.setScopeId("0");
        pictured.setImageList("photo1"); // one picture of a size the server does not know: the row shows it square
        MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(pictured, -1, -1);

        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opens the square list page. The next assertion checks that goPage started
        // MicroblogMainActivity.
        AppFactory.instance().goPage(app, "cmp://com.nd.social.weibo/weiboSquareList");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MicroblogMainActivity.class.getName(), opened.getComponent().getClassName());

        MicroblogMainActivity square = open(opened);
        ListView list = null;
        // Polls up to 300 times, 100 ms apart (thirty seconds), and looks the list up again each
        // round because the view may not exist at first. It stops once at least two microblogs are
        // listed.
        for (int i = 0; i < 300 && (list == null || rowsOf(list) < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) square.findViewById(
                    com.nd.android.weiboui.R.id.lvContent)).getRefreshableView();
        }
        assertTrue(rowsOf(list) >= 2);
        // the refreshed list is kept on the device, where the square reads it without the server
        MicroblogScope kept = MicroblogScopeHelper.createPublicScope(RuntimeEnvironment.getApplication());
        kept.branch = 1;
        WeiboPagesJobTest.waitFor(() -> new com.nd.android.weiboui.MicroblogInfoDao().queryByScope(42, 0, kept).size() == 2);

        // praise the newest microblog from its row, whose text sits in the box one taps to open it
        ListView rows = list;
        // laid out again after the refresh; the list's empty top header may lie above the rows shown
        WeiboPagesJobTest.waitFor(() -> rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition()) != null);
        // The row's child index is the header count minus the first visible position. With 1
        // header and the top shown, that is child 1; with the header scrolled off, it is child 0.
        android.view.View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        android.view.View tapped = row.findViewById(com.nd.android.weiboui.R.id.llContainer);
        android.view.ViewParent box = row.findViewById(com.nd.android.weiboui.R.id.protv_content).getParent();
        // Walks up from the text's parent until it reaches the tap container or runs out of
        // parents. box equals tapped only if the text lies inside the tappable box.
        while (box != null && box != tapped) {
            box = box.getParent();
        }
        assertTrue(tapped.hasOnClickListeners() && box == tapped);
        assertTrue(!row.findViewById(com.nd.android.weiboui.R.id.tv_secret_type).isShown()); // a plain microblog shows no secret box
        // its picture shows at a size one can see and tap (48dp), its footer's words in full, and a finger reaches the praise
        int finger = (int) (48 * square.getResources().getDisplayMetrics().density);
        WeiboPagesJobTest.waitFor(() -> {
            android.view.View picture = ((android.view.ViewGroup) row.findViewById(com.nd.android.weiboui.R.id.gvImageContent)).getChildAt(0);
            return WeiboPagesJobTest.onPage(picture) && picture.getWidth() >= finger && picture.getHeight() >= finger;
        });
        // The row's footerBar field is read through ReflectionHelpers to reach its praise item.
        Object footer = org.robolectric.util.ReflectionHelpers.getField(row, "footerBar");
        android.view.View praise = ((com.nd.android.weiboui.WeiboFooterBar) footer).getPraiseItem().getView();
        android.widget.TextView words = WeiboPagesJobTest.find(praise, android.widget.TextView.class);
        // Scrolls by the row's bottom minus the list's height. A row ending at 900 in an 800-tall
        // list scrolls 100 px, bringing the footer to the list's bottom edge.
        list.scrollListBy(row.getBottom() - list.getHeight()); // the user scrolls the footer up into the page
        WeiboPagesJobTest.waitFor(() -> WeiboPagesJobTest.onPage(words) && words.getHeight() >= words.getLineHeight());
        assertTrue(!praise.findViewById(com.nd.android.weiboui.R.id.iv_Privilege).isShown() && !praise.findViewById(com.nd.android.weiboui.R.id.tv_Privilege).isShown()); // privilege praise is off: no second praise icon
        WeiboPagesJobTest.touch(praise);
        // The path of the interactions collection is built from the configured URL, adding "/"
        // only when the path lacks one. Both "/v1" and "/v1/" become "/v1/interactions".
        String path = new java.net.URL(com.nd.android.cmtirt.CmtIrtConfigManager.INSTANCE.getCmtIrtUrl()).getPath();
        String interactions = path + (path.endsWith("/") ? "" : "/") + "interactions";
        // Polls up to 50 times, 100 ms apart, until the server holds an interaction. The first one
        // must be a praise.
        for (int i = 0; i < 50 && sServer.items(interactions).isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("PRAISE", sServer.items(interactions).get(0).get("irt_type").asText());

        // each later pull from the square's top keeps its list anew, the microblog another user posted since on top;
        // that user is looked up on the first pull only
        sServer.put("/v0.93/users/4207", StandInServer.JSON.createObjectNode().put("user_id", 4207).put("nick_name", "Ann"));
        for (String later : new String[]{"third", "fourth"}) {
            String id = WeiboPagesJobTest.post(later).getId();
            ((com.fasterxml.jackson.databind.node.ObjectNode) sServer.get(WeiboPagesJobTest.microblogPath("microblogs/" + id))).put("uid", 4207);
            // At most 20 half-height scrolls back up. It stops once the first visible position is
            // 0 or 1 and the first child's top is not above the list.
            for (int i = 0; i < 20 && (list.getFirstVisiblePosition() > 1 || list.getChildAt(0).getTop() < 0); i++) {
                list.scrollListBy(-list.getHeight() / 2); // the user scrolls back up to the top
            }
            pullDown(list);
            // The pull counts as done once the newest kept row of the square's scope holds the
            // text just posted.
            WeiboPagesJobTest.waitFor(() -> {
                List<MicroblogInfoExt> keptRows = new com.nd.android.weiboui.MicroblogInfoDao().queryByScope(42, 0, kept);
                return !keptRows.isEmpty() && later.equals(keptRows.get(0).getContent());
            });
        }
    }

    /** A finger drags a list down from its top by half its height, slowly, and lifts. */
    private static void pullDown(ListView list) {
        // The drag starts in window coordinates, at the list's horizontal centre and 10 px below
        // its top.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int x = at[0] + list.getWidth() / 2;
        int y = at[1] + 10;
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in 20 px steps down to half the list's height. An 800-tall list gets 20 moves,
        // from 20 to 400 px.
        for (int d = 20; d <= list.getHeight() / 2; d += 20) {
            list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, d * 10, android.view.MotionEvent.ACTION_MOVE, x, y + d, 0));
        }
        // Lifting at half the height ends the pull, and the idle runs whatever the release posts.
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, x, y + list.getHeight() / 2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDetailPageShowsTheMicroblogsComments() throws Exception {
        MicroblogInfo posted = WeiboPagesJobTest.post("with a comment");
        CmtIrtPostComment comment = new CmtIrtPostComment();
        comment.setBizType("MICROBLOG");
        comment.setObjectType("OBJECT");
        comment.setObjectId(posted.getId());
        comment.setObjectUid(42);
        comment.setContent("nice");
        // A comment on the posted microblog, stored before the detail page asks for its comments.
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment, -1, -1);

        // the user's followings kept before the page opens, so it starts no load whose late answer reaches the next test
        MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(7, -1, -1);
        // The latch is counted down by the loadData callback. Waiting up to ten seconds for it
        // makes sure the followings load has finished before the page opens.
        final java.util.concurrent.CountDownLatch followings = new java.util.concurrent.CountDownLatch(1);
        FriendshipUserManager.Instance.loadData(followings::countDown);
        assertTrue(followings.await(10, java.util.concurrent.TimeUnit.SECONDS));
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The microblog's id travels in the page URI's query.
        AppFactory.instance().goPage(app, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + posted.getId());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MicroblogDetailActivity> controller =
                Robolectric.buildActivity(MicroblogDetailActivity.class, opened).setup();
        MicroblogDetailActivity detail = controller.get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(
                com.nd.android.weiboui.R.id.lvContent)).getRefreshableView();
        MicroblogListAdapter2 adapter = null;
        // Polls up to 50 times, 100 ms apart, until the comment list is filled. A list with
        // headers wraps its adapter in a HeaderViewListAdapter, which is unwrapped to reach
        // MicroblogListAdapter2.
        for (int i = 0; i < 50 && (adapter == null || adapter.comments == null || adapter.comments.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.ListAdapter shown = list.getAdapter();
            if (shown instanceof android.widget.HeaderViewListAdapter) {
                shown = ((android.widget.HeaderViewListAdapter) shown).getWrappedAdapter();
            }
            adapter = (MicroblogListAdapter2) shown;
        }
        assertEquals("nice", adapter.comments.get(0).getContent());
        // a comment's row keeps its words in the box a failed one is tapped in to post again
        android.view.View commentRow = adapter.getView(0, null, list);
        assertEquals(com.nd.android.weiboui.R.id.click_repost,
                ((android.view.View) commentRow.findViewById(com.nd.android.weiboui.R.id.content).getParent()).getId());
        // The detail page is destroyed and the looper idled, so its work ends within this test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aComposedMicroblogIsPostedByThePostService() throws Exception {
        PostParam post = new PostParam();
        post.setPostType(0);
        post.setContent("hello from compose");
        post.setLocalCreateAt(System.currentTimeMillis());
        List<MicroblogScope> scopes = new ArrayList<>();
        scopes.add(MicroblogScopeHelper.createPublicScope(RuntimeEnvironment.getApplication()));
        // postTweet only asks for PostTweetService to start. Robolectric records that, so the test
        // builds the service from the recorded Intent and delivers one start command by hand.
        WeiboNavigator.postTweet(RuntimeEnvironment.getApplication(), post, scopes);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(PostTweetService.class, started).create().startCommand(0, 1);

        String path = new java.net.URL(MicroblogConfigManager.INSTANCE.getMicroblogUrl()).getPath();
        // The microblogs collection path, adding "/" only when the configured path lacks one.
        String collection = path + (path.endsWith("/") ? "" : "/") + "microblogs";
        for (int i = 0; i < 50 && sServer.items(collection).isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hello from compose", sServer.items(collection).get(0).get("content").asText());
        assertEquals(42, sServer.items(collection).get(0).get("uid").asLong()); // the author that the request's signature names
        // The test waits, through WeiboPagesJobTest, for the post task to end before it finishes.
        WeiboPagesJobTest.awaitPostTaskEnd();
    }

    @Test
    public void aMicroblogBeingSentShowsOnTheSquareBeforeTheServerHasIt() throws Exception {
        // the app factory starts its components once per process: start this one again, as the
        // factory does, on this test's application
        WeiboComponent weibo = (WeiboComponent) AppFactory.instance().getComponent(WeiboComponent.WEIBO_COMPONENT_ID);
        // The context is set before onInit, so the component starts on this test's application.
        weibo.setContext(RuntimeEnvironment.getApplication());
        weibo.onInit();
        android.app.Activity app = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(app, "cmp://com.nd.social.weibo/weiboSquareList");
        shadowOf(Looper.getMainLooper()).idle();
        MicroblogMainActivity square = open(shadowOf(app).getNextStartedActivity());
        // Gives work that the square starts on opening half a second to run, then lets its results
        // post.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        PostParam post = new PostParam();
        post.setContent("on its way");
        post.setLocalCreateAt(System.currentTimeMillis());
        // A microblog still being sent: it carries its PostParam and user 42, and the server has
        // not stored it.
        MicroblogInfoExt sending = new MicroblogInfoExt();
        sending.setContent("on its way");
        sending.setUid(42);
        sending.setPostParam(post);
        List<MicroblogScope> scopes = new ArrayList<>();
        scopes.add(MicroblogScopeHelper.createPublicScope(RuntimeEnvironment.getApplication()));
        // Tells the public scope's lists that a microblog was added. The square shows it as a row
        // without asking the server.
        MicroblogRefreshBroadcasts.sendMicroblogScopeListChanged(app, sending, scopes);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) square.findViewById(
                com.nd.android.weiboui.R.id.lvContent)).getRefreshableView();
        // Exactly one row, the one being sent.
        assertEquals(1, rowsOf(list));
        // its row shows it sending, without the delete and resend buttons of a failed one
        android.view.View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue(row.findViewById(com.nd.android.weiboui.R.id.tvSending).isShown());
        assertTrue(!row.findViewById(com.nd.android.weiboui.R.id.ibtnDelete).isShown()
                && !row.findViewById(com.nd.android.weiboui.R.id.ibtnResend).isShown());
        // The configured path with any trailing slash replaced by "/microblogs", so "/v1" and
        // "/v1/" both give "/v1/microblogs". Nothing is stored there yet.
        assertTrue(sServer.items(new java.net.URL(MicroblogConfigManager.INSTANCE.getMicroblogUrl()).getPath()
                .replaceAll("/?$", "/microblogs")).isEmpty());
    }

    @Test
    public void aPostedMicroblogIsKeptOnTheDeviceForTheSquare() throws Exception {
        PostParam post = new PostParam();
        post.setContent("kept on the device");
        post.setLocalCreateAt(System.currentTimeMillis());
        List<MicroblogScope> scopes = new ArrayList<>();
        scopes.add(MicroblogScopeHelper.createPublicScope(RuntimeEnvironment.getApplication()));
        WeiboNavigator.postTweet(RuntimeEnvironment.getApplication(), post, scopes);
        // As in the compose test, the recorded service start is run by hand.
        Robolectric.buildService(PostTweetService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // Waits until the server holds the posted microblog, then until the device has kept it
        // too.
        WeiboPagesJobTest.waitFor(() -> !sServer.items(WeiboPagesJobTest.microblogPath("microblogs")).isEmpty());

        // what the square's list (branch 1 of the public scope) reads from the device before it asks the server
        MicroblogScope square = MicroblogScopeHelper.createPublicScope(RuntimeEnvironment.getApplication());
        // The square reads branch 1 of the public scope, so that branch is queried here.
        square.branch = 1;
        WeiboPagesJobTest.waitFor(() -> !new com.nd.android.weiboui.MicroblogInfoDao().queryByScope(42, 0, square).isEmpty());
        assertEquals("kept on the device", new com.nd.android.weiboui.MicroblogInfoDao().queryByScope(42, 0, square).get(0).getContent());
        WeiboPagesJobTest.awaitPostTaskEnd();
    }
}

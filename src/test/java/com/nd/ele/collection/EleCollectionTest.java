/*
 * Drives the collection utilities and pages against StandInServer, logged in as user ME. setUp
 * starts and clears the server and logs in before each test, and tearDown logs out of both
 * ElearningConfigs and UCManager so no account or configuration carries into the next test. Pages
 * are reached through AppFactory page addresses: the test runs the main looper, takes the intent
 * the host activity started, and builds the target activity from it. The list tests poll, because
 * rows appear only after the server has answered.
 */
package com.nd.ele.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.ele.collection.view.sample.SampleContainerActivity;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

/**
 * The e-learning collections: what the e-learning pages collect goes, as an app event, to the favourites component,
 * which keeps it at the favourites service (the stand-in server); the my-collection page, opened from the study
 * channel, lists the user's collections of the collection service, the new one too.
 */
@RunWith(RobolectricTestRunner.class)
public class EleCollectionTest {

    /**
     * The user id logged in before each test, passed to UCManager as a string.
     */
    private static final long ME = 7002;
    /**
     * Started and cleared in setUp, so each test sees only the favourites and routes it adds
     * itself.
     */
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login(String.valueOf(ME), "any");
    }

    @After
    public void tearDown() {
        ElearningConfigs.logout();
        UCManager.getInstance().logout();
    }

    @Test
    public void aCollectedTextIsKeptAtTheFavouritesAndRemovedByItsId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TextCollection text = new TextCollection();
        text.setTitle("Limits");
        text.setSource("course");
        text.setSourceId("course-3");
        text.setText("A limit is what a function nears.");
        // The new favourite's id comes back as the collection id; a failed add reports its message
        // as the assertion text.
        ResultEntry added = EleCollectionUitl.addTextCollection(context, text);
        assertTrue(added.getMessage(), added.isSuccess());
        // An empty filter lists the user's favourites; after the clear in setUp, the added text is
        // the only one.
        List<Favorite> favorites = FavoriteOperator.getFavoriteList("");
        assertEquals(1, favorites.size());
        assertEquals("A limit is what a function nears.", favorites.get(0).content.text);
        assertEquals(added.getCollectionId().longValue(), favorites.get(0).fav_id);

        // Deleting by the returned id must leave the list empty again.
        assertTrue(EleCollectionUitl.deleteCollection(context, added.getCollectionId()).isSuccess());
        assertTrue(FavoriteOperator.getFavoriteList("").isEmpty());
    }

    /** The component's sample page names its buttons; its "My collections" opens the my-collection page. */
    @Test
    public void theSamplePageButtonsHaveWordsAndOpenMyCollections() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-collection/sample_collection_test");
        // goPage starts the activity on the host; idling the looper lets that happen before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity sample = Robolectric.buildActivity(SampleContainerActivity.class, started).setup().get();
        // All seven buttons must show non-empty text.
        for (int id : new int[]{R.id.btn_add_image_collection, R.id.btn_add_link_collection, R.id.btn_add_text_collection,
                R.id.btn_add_video_collection, R.id.btn_delete_collection, R.id.btn_ele_collection_list,
                R.id.btn_social_collection_list}) {
            assertTrue(((TextView) sample.findViewById(id)).getText().length() > 0);
        }
        // Only the ele collection list button is checked for where it leads.
        sample.findViewById(R.id.btn_ele_collection_list).performClick();
        assertEquals(MyCollectionListActivity.class.getName(),
                shadowOf(sample).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCollectionPageOpensFromTheStudyChannelAndListsWhatWasCollected() throws Exception {
        // the e-learning project of the user's organization gives the app key the collection service wants
        UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().put("org_id", 7);
        ElearningConfigs.logout();
        // Only organization 7 has a project at the server, matching the org_id put into the user's
        // info.
        mServer.add("/v1/organizations/7/projects", StandInServer.JSON.readTree(
                "{\"project_id\":\"9\",\"client_id\":\"c1\",\"app_key\":\"k1\"}"));
        TextCollection text = new TextCollection();
        text.setTitle("Limits");
        text.setSource("course");
        text.setSourceId("course-4");
        text.setText("A limit is what a function nears.");
        // The collection is added before the page opens, so the first page the list loads already
        // holds it.
        assertTrue(EleCollectionUitl.addTextCollection(RuntimeEnvironment.getApplication(), text).isSuccess());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.hy.elearning/collection_list");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        MyCollectionListActivity page = Robolectric.buildActivity(MyCollectionListActivity.class, started).setup().get();
        assertEquals("My collections", ((TextView) page.findViewById(R.id.tv_header_center)).getText().toString());

        RecyclerView list = page.findViewById(R.id.rv_my_list);
        List<String> titles = new ArrayList<>();
        // Polls for at most 200 rounds of 20 ms, about four seconds, and stops on the first round
        // that finds any title; each round runs the looper so that answered requests reach the
        // adapter.
        for (int i = 0; i < 200 && titles.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (int child = 0; child < list.getChildCount(); child++) {
                // Rows without a tv_title, such as the footer, are skipped.
                TextView title = list.getChildAt(child).findViewById(R.id.tv_title);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
        }
        // Exactly one title, because the one collection is listed once.
        assertEquals(Collections.singletonList("Limits"), titles);
        // the row's tap view covers the row, and the row does not fill the page
        View row = list.getChildAt(0);
        View tap = row.findViewById(R.id.view_item_click);
        // A zero-height row would pass the tap-view checks trivially, so the row must be taller
        // than zero and shorter than the list.
        assertTrue(row.getHeight() > 0 && row.getHeight() < list.getHeight());
        assertEquals(row.getHeight(), tap.getHeight());
        assertEquals(row.getWidth(), tap.getWidth());
        // the footer shown while a page more loads is a loading row, not a second list page
        View footer = list.getChildAt(list.getChildCount() - 1);
        // A footer that holds its own rv_my_list, or is taller than half the list, would be a
        // nested list page rather than a loading row.
        assertTrue(footer.findViewById(R.id.rv_my_list) == null && footer.getHeight() < list.getHeight() / 2);
    }

    /** The user leaves the my-collection page while it loads; coming back, the page lists the collections. */
    @Test
    public void myCollectionPageLeftWhileLoadingListsTheCollectionsOnReturn() throws Exception {
        // Same organization and project set-up as the previous test.
        UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().put("org_id", 7);
        ElearningConfigs.logout();
        mServer.add("/v1/organizations/7/projects", StandInServer.JSON.readTree(
                "{\"project_id\":\"9\",\"client_id\":\"c1\",\"app_key\":\"k1\"}"));
        TextCollection text = new TextCollection();
        text.setTitle("Limits");
        text.setSource("course");
        text.setSourceId("course-5");
        assertTrue(EleCollectionUitl.addTextCollection(RuntimeEnvironment.getApplication(), text).isSuccess());
        // Released only after the page has been stopped.
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // Every request for the user's collections waits on the latch, for up to 5 seconds, before
        // the handler returns.
        mServer.route("GET", ".*/v1/collections/mine", call -> { // the first page is answered once the user has left
            left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            return null;
        });
        org.robolectric.android.controller.ActivityController<MyCollectionListActivity> page =
                Robolectric.buildActivity(MyCollectionListActivity.class).setup();
        // The page is stopped while its first request is still held, so the answer arrives while
        // the page is not in front.
        page.pause().stop();
        left.countDown();
        page.start().resume();
        RecyclerView list = page.get().findViewById(R.id.rv_my_list);
        TextView title = null;
        // Same four-second bound as before; the loop ends once the first row has a title view.
        for (int i = 0; i < 200 && title == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            title = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.tv_title) : null;
        }
        // Mapping a missing title to null makes a timeout fail as a plain comparison instead of a
        // NullPointerException.
        assertEquals("Limits", title == null ? null : title.getText().toString());
    }
}

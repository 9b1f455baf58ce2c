/*
 * Walks the hot-list history screens the way a user reaches them. The path runs from the hot page,
 * opened through AppFactory, to HistoryListActivity, then its filter HistorySelectActivity, then
 * MyHistoryListActivity. open() turns each recorded start into a built activity. StandInServer is
 * seeded with the signed-in user's hot history, or a first microblog, at paths built from the
 * configured microblog URL. The pages load this data in the background, so each wait sleeps and
 * pumps the main looper until the views fill. Robolectric does not hand results back to the
 * opener, so each result intent is passed on with receiveResult, and @After signs out.
 */
package com.nd.android.weiboui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weiboui.activity.HistoryListActivity;
import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.adapter.HotEarliestAdapter;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInServer;

/**
 * The hot lists' history, as the hot page opens it: the history list of the configured hot types, its filter,
 * and the filter's pick from the user's own hot history, which the history list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboHistoryJobTest {

    /**
     * Every test signs in as "42", and signing out here keeps that sign-in from reaching later
     * tests.
     */
    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Idles the main looper first so a start posted to it is recorded, checks that the next
     * started intent targets the expected class, then builds and sets up that activity from the
     * intent.
     */
    private static <A extends Activity> A open(Activity from, Class<A> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void aTimeOfMyHotHistoryIsPickedForTheHistoryList() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // Takes the path part of the configured microblog URL, drops any trailing slash and
        // appends /hotlists/history/ and the current uid, giving the path the page requests.
        String history = new java.net.URL(MicroblogConfigManager.INSTANCE.getMicroblogUrl()).getPath().replaceAll("/$", "")
                + "/hotlists/history/" + com.nd.weibo.WeiboEnvironment.getCurrentUid();
        // Seeds two history entries, one of type 1 and one of type 0 with distinct values. Only
        // the type-0 value may reach the day list's pick.
        server.add(history, StandInServer.JSON.createObjectNode().put("type", 1).put("value", 1500000000000L));
        server.add(history, StandInServer.JSON.createObjectNode().put("type", 0).put("value", 1400000000000L));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.weibo/weiboHotPage?hotType=0");
        HotWeiboActivity hot = open(host, HotWeiboActivity.class);
        // Menu item 1 on the hot page opens the history list, and the page passes the configured
        // hot types {0, 1}.
        shadowOf(hot).clickMenuItem(1);
        HistoryListActivity list = open(hot, HistoryListActivity.class);
        assertArrayEquals(new int[]{0, 1}, list.getIntent().getIntArrayExtra("EXTRA_INPUT_TYPES"));

        shadowOf(list).clickMenuItem(1);
        HistorySelectActivity select = open(list, HistorySelectActivity.class);
        select.findViewById(R.id.security_cb).performClick(); // my hot history: a day list and a week list, each with its date
        ListView counts = select.findViewById(R.id.history_lv);
        // Waits, at most 300 rounds of 30 ms, until the list shows two rows.
        for (int i = 0; i < 300 && counts.getChildCount() < 2; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.view.View day = counts.getChildAt(1);
        assertEquals(select.getString(R.string.weibo_day_list), ((TextView) day.findViewById(R.id.name_tv)).getText().toString());
        assertTrue(day.isShown() && day.getHeight() > 0);
        // Clicking the day row sets date_tv to formatTimeLabel's text for the type-0 value.
        day.performClick();
        assertEquals(com.nd.android.weiboui.utils.common.HistoryTimeUtil.formatTimeLabel(select, 1400000000000L, 0),
                ((TextView) select.findViewById(R.id.date_tv)).getText().toString());
        select.findViewById(R.id.time_select_ll).performClick();
        MyHistoryListActivity mine = open(select, MyHistoryListActivity.class);
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.myhistory_lv)).getRefreshableView();
        // ListView wraps its adapter in a HeaderViewListAdapter when header or footer views are
        // present, so it is unwrapped to reach HotEarliestAdapter.
        HotEarliestAdapter times = (HotEarliestAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < 300 && times.getItems().isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Every time offered must be the type-0 value; the type-1 entry is filtered out.
        for (HotEarliestInfo time : times.getItems()) {
            assertEquals("only the day lists' times", 1400000000000L, time.getValue());
        }
        // The idle of one second lets delayed work run, after which the page is finishing and its
        // result carries the picked timestamp.
        times.getView(1, null, rows).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(mine.isFinishing());
        Intent picked = shadowOf(mine).getResultIntent();
        assertEquals(1400000000000L, picked.getLongExtra("history_select_timestamp", 0));

        // The filter page's pending request gets RESULT_OK with the pick. Menu.FIRST then confirms
        // it, and the filter's own result is fed back to the history list.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        shadowOf(select).clickMenuItem(Menu.FIRST);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(select).getResultIntent());
        String title = ((TextView) list.findViewById(R.id.list_type_tv)).getText().toString();
        // The history list's title must end with the time text that the pick carried.
        assertTrue(title, title.endsWith(picked.getStringExtra("history_select_timetext")));
    }

    @Test
    public void myHotHistoryOfNoListOnThePageLeavesThePickerShown() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        String history = new java.net.URL(MicroblogConfigManager.INSTANCE.getMicroblogUrl()).getPath().replaceAll("/$", "")
                + "/hotlists/history/" + com.nd.weibo.WeiboEnvironment.getCurrentUid();
        // Only a type-2 entry exists, while the page is opened for types 0 and 1.
        server.add(history, StandInServer.JSON.createObjectNode().put("type", 2).put("value", 1500000000000L)); // a month list only
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.nd.android.weiboui.WeiboNavigator.openHistorySelect(host, 0, new int[]{0, 1}, null, null); // day and week lists
        HistorySelectActivity select = open(host, HistorySelectActivity.class);
        // Waits until onlyme_view is no longer visible, at most 300 rounds of 30 ms.
        for (int i = 0; i < 300 && select.findViewById(R.id.onlyme_view).getVisibility() == android.view.View.VISIBLE; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!select.findViewById(R.id.security_cb).isShown()); // none of my history is of the page's lists
        TextView date = select.findViewById(R.id.date_tv);
        // The date row is still shown and filled even though the box is hidden.
        assertTrue(date.isShown() && date.getText().length() > 0);
    }

    @Test
    public void theQuarterWheelShowsItsQuartersFromTheEarliestList() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // The date is the start of 2020-05-20 plus 12 hours, midday of a Wednesday. Month numbers
        // are 1-based here, as the May 18 Monday below shows.
        long wednesday = com.nd.android.weiboui.utils.common.HistoryTimeUtil.getDateMillis(2020, 5, 20) + 12 * 3600 * 1000L;
        // The seeded first microblog belongs to uid 7, and the page derives each type's earliest
        // list from its created_at.
        server.add(new java.net.URL(MicroblogConfigManager.INSTANCE.getMicroblogUrl()).getPath().replaceAll("/$", "") + "/microblogs",
                StandInServer.JSON.createObjectNode().put("uid", 7).put("content", "first").put("created_at", wednesday)); // in 2020
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.nd.android.weiboui.WeiboNavigator.openHistorySelect(host, 0, new int[]{3}, null, null); // a hot list of quarters
        HistorySelectActivity select = open(host, HistorySelectActivity.class);
        // dateView is a field of the page read by reflection; it holds the wheels.
        android.view.View dateView = org.robolectric.util.ReflectionHelpers.getField(select, "dateView");
        com.nd.social.wheelview.wheel.WheelView years = dateView.findViewById(R.id.first_wl);
        // Waits for onlyme_view to hide and for the year wheel to get an adapter.
        for (int i = 0; i < 300 && (select.findViewById(R.id.onlyme_view).getVisibility() == android.view.View.VISIBLE
                || years.getViewAdapter() == null); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!select.findViewById(R.id.security_cb).isShown()); // no hot history of mine: no box to pick from it
        // the earliest list of each type: the start of the day, week (from Monday), month, quarter and year that hold the first microblog
        long[] starts = {com.nd.android.weiboui.utils.common.HistoryTimeUtil.getDateMillis(2020, 5, 20), com.nd.android.weiboui.utils.common.HistoryTimeUtil.getDateMillis(2020, 5, 18),
                com.nd.android.weiboui.utils.common.HistoryTimeUtil.getDateMillis(2020, 5, 1), com.nd.android.weiboui.utils.common.HistoryTimeUtil.getQuarterStartMillis(2020, 2),
                com.nd.android.weiboui.utils.common.HistoryTimeUtil.getDateMillis(2020, 1, 1)};
        // stamps[i] is checked against starts[i]: yearStamp against the day start 2020-05-20,
        // dayStamp against the Monday 2020-05-18, monthStamp against May 1, quarterStamp against
        // quarter 2, and earliestTime against January 1.
        String[] stamps = {"yearStamp", "dayStamp", "monthStamp", "quarterStamp", "earliestTime"}; // as the page keeps types 0, 1, 2, 3 and 5
        for (int i = 0; i < stamps.length; i++) {
            assertEquals(stamps[i], starts[i], (long) org.robolectric.util.ReflectionHelpers.getField(select, stamps[i]));
        }
        // No toast may have been shown while the page loaded.
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // date_tv sits directly inside time_select_ll, so the click below is on the row that holds
        // the date.
        assertEquals(select.findViewById(R.id.time_select_ll), select.findViewById(R.id.date_tv).getParent());
        select.findViewById(R.id.time_select_ll).performClick();
        com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter yearItems = (com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter) years.getViewAdapter();
        // The year wheel's last item must name 2020, the first microblog's year.
        assertTrue(yearItems.getItemText(yearItems.getItemsCount() - 1).toString().contains("2020")); // the earliest microblog's year
        com.nd.social.wheelview.wheel.WheelView wheel = dateView.findViewById(R.id.second_wl);
        // The second wheel's first item text must contain "1".
        assertTrue(((com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter) wheel.getViewAdapter()).getItemText(0).toString().contains("1"));
    }
}

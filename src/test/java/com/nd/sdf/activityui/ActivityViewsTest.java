/*
 * Drives the activity list's views inside a Robolectric host activity. The first test reads an
 * activity from JSON with the library's object mapper, binds it to an item view, and checks the
 * shown text, the delete callback and the map intent fired from the place field. The second seeds
 * 25 users for activity a1 in StandInServer and binds the user list with a factory for normal user
 * rows. It then polls the main looper until the first page appears, and again after a pull-up.
 * Only the first test sets a current user, and the after-hook logs out so that user does not carry
 * into later tests.
 */
package com.nd.sdf.activityui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.ui.view.ActActivityUserListView;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityUserItemView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/** The activity lists' views: an activity's item, and an activity's users loaded page by page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityViewsTest {

    /**
     * Runs after each test: logs the current user out and clears the user system property, so a
     * user set by one test is gone before the next starts.
     */
    @After
    public void signOut() {
        UCManager.getInstance().logout();
        System.clearProperty(UCManager.USER_PROPERTY);
    }

    @Test
    public void anActivityItemShowsTheActivityReportsItsDeletionAndOpensItsPlaceOnTheMap() throws Exception {
        // The user id is set as a system property before initCurrentUserFromDBIfExisted runs, so a
        // current user exists before the item view is built.
        System.setProperty(UCManager.USER_PROPERTY, "4242");
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Dates are ISO strings with an offset, and distance is a plain number: the check below
        // expects 1500 to show as 1.5km.
        ActivityModule module = Json2Std.getObectMapper().readValue("{\"activity_id\":\"a1\",\"name\":\"Run\",\"geo_name\":\"City Park\","
                + "\"geo_lat\":\"26.1\",\"geo_lng\":\"119.2\","
                + "\"begin_date\":\"2024-03-05T08:00:00.000+0000\",\"end_date\":\"2024-03-05T10:00:00.000+0000\",\"status\":1,\"distance\":1500}",
                ActivityModule.class);
        ActNormalActivityItemView item = new ActNormalActivityItemView(host);
        // A one-slot array lets the lambda record the id it is called with; it stays null unless
        // the delete click reaches the listener.
        final String[] deleted = new String[1];
        item.setListener(activityId -> deleted[0] = activityId);
        item.setData(module, true);
        assertEquals("Run", text(item, R.id.tvActivityTitle));
        assertEquals("Under way", text(item, R.id.tvActivityStatus));
        assertEquals("1.5km", text(item, R.id.tvActivityDistance));
        // Clicking delete must hand back the bound module's activity_id, a1.
        item.findViewById(R.id.txt_delete).performClick();
        assertEquals("a1", deleted[0]);

        // its place opens the lbs component's map page on the activity's point, named as the activity names it
        item.findViewById(R.id.tvActivityArea).performClick();
        // Idling the main looper runs the work the click posted, so the map page's intent has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(host).getNextStartedActivity();
        assertEquals(LbsLocationActivity.class.getName(), map.getComponent().getClassName());
        // The latitude arrives as the JSON string 26.1 and leaves as a double extra; the 1e-9
        // tolerance absorbs floating-point rounding.
        assertEquals(26.1, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("City Park", map.getStringExtra("lbs_location_name"));
    }

    @Test
    public void anActivitysUsersLoadFromTheActivityServiceAndMoreArePulledUp() throws Exception {
        StandInServer server = StandInServer.start();
        // Clearing drops entries left by earlier tests, so the list for a1 holds exactly the 25
        // added below.
        server.clear();
        // Users get uids 101 to 125; only uid 101 carries sign-in at 08:00 and sign-out at 09:30,
        // a 90-minute stay.
        for (int i = 1; i <= 25; i++) {
            server.add("/v0.3/activities/a1/users", StandInServer.JSON.readTree("{\"uid\":" + (100 + i)
                    + (i == 1 ? ",\"sign_in_at\":\"2024-03-05T08:00:00.000+0000\",\"sign_out_at\":\"2024-03-05T09:30:00.000+0000\"" : "") + "}"));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActActivityUserListView view = new ActActivityUserListView(host);
        // The factory decides both the row view for each user and how the raw result is typed:
        // ActActivityUserModule elements, cast to a list as is.
        view.setData(host, new ICreateActivityUserItemView() {
            @Override
            public ActBaseActivityUserItemView createItemView(Context context) {
                return new ActNormalActivityUserItemView(context);
            }

            @Override
            public Class<?> getRealListDataType() {
                return ActActivityUserModule.class;
            }

            @Override
            public List<?> castToRealListData(Object result) {
                return (List<?>) result;
            }
        });
        // The pull-to-refresh widget wraps a plain ListView, and the header rows it adds are
        // subtracted from the adapter count below.
        final ListView list = ((com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView) view.findViewById(R.id.lv_act_user)).getRefreshableView();
        view.doGetActivityUserListTask(ActCallStyle.CALL_STYLE_INIT, "a1");
        // The init call fetches in the background; 20 of the 25 users are expected on the first
        // page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 20);
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The first row is uid 101, whose 90 minutes show as 1h 30m.
        assertEquals("1h 30m", text(first, R.id.tv_duration));

        // Pulling up with no view argument fetches the remaining 5 users, bringing the list to all
        // 25.
        view.onPullUpToLoadMore(null);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 25);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 1000 times, sleeping 10 ms and idling the main looper between checks so
     * callbacks posted by background fetches run; the final assert fails the test if the condition
     * never held within about ten seconds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}

package com.nd.social.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.smartcan.accountclient.UCManager;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.lbs.activity.LBSLocationShareActivity;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.social.lbs.activity.LbsLocationPointActivity;
import com.nd.social.lbs.activity.LbsSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.ImTestSupport;
import server.StandInServer;


/**
 * The lbs component as the app factory creates it from the configuration: its place search page opens
 * from a page URI, finds the device and lists its place first; with its share pages on, the share event
 * opens the group's sharing page, which shows who shares.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsPagesTest {

    /**
     * Runs after every test, including those that never sign in, so a user signed in by one test
     * is not the current user of the next. GlobalData.isJoin is a static flag shared by all tests,
     * so it is set back to false here too.
     */
    @After
    public void signOut() {
        UCManager.getInstance().logout();
        System.clearProperty(UCManager.USER_PROPERTY);
        GlobalData.isJoin = false;
    }

    @Test
    public void theSearchPageOpensAndListsTheDevicesPlace() {
        Context app = RuntimeEnvironment.getApplication();
        // The page reads the last known GPS fix, so the fix has to be in place before the page is
        // built from the captured Intent.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.07);
        fix.setLongitude(119.3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        assertNotNull(AppFactory.instance().getComponent("com.nd.social.lbs"));
        // The user property is set first, and UCManager is then asked to load the current user.
        // signOut clears both.
        System.setProperty(UCManager.USER_PROPERTY, "4242");
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        // A plain activity that has been set up serves only as the context goPage starts from. Its
        // shadow records the Intent it is asked to start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.lbs/SearchLocation");
        // Work that goPage posts to the main looper has to run before the started Intent can be
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the Intent instead of launching the activity, so the page is built
        // by hand from this Intent and sees whatever extras goPage put in it.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LbsSearchActivity.class.getName(), started.getComponent().getClassName());

        // Building with the captured Intent hands the page the same extras. The idle that follows
        // lets the location lookup post its rows.
        LbsSearchActivity page = Robolectric.buildActivity(LbsSearchActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The PullToRefreshListView wraps a plain ListView. Its adapter count includes the header
        // rows, so data rows are counted from getHeaderViewsCount().
        ListView places = ((PullToRefreshListView) page.findViewById(R.id.lv_empty_search)).getRefreshableView();
        // the header rows, then the device's own place
        assertEquals(places.getHeaderViewsCount() + 1, places.getAdapter().getCount());
        // The first item after the headers is a PoiItem whose latitude matches the seeded 26.07 to
        // within 1e-9.
        assertEquals(26.07, ((PoiItem) places.getAdapter().getItem(places.getHeaderViewsCount())).getLatLonPoint().getLatitude(), 1e-9);
    }

    /**
     * Replaces the shadow's last known GPS fix. A later call overwrites an earlier one, which the
     * map test uses to move the device after the page resumes.
     */
    private static void deviceAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void theMapPageShowsTheDevicesPlaceAndFollowsItAgainAfterItIsResumed() {
        deviceAt(26.07, 119.3);
        System.setProperty(UCManager.USER_PROPERTY, "4242");
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.lbs/MyLocation");
        shadowOf(Looper.getMainLooper()).idle();
        // The ActivityController is kept rather than just the activity, so the test can drive the
        // page through pause and resume later.
        ActivityController<LbsLocationActivity> page =
                Robolectric.buildActivity(LbsLocationActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AMap map = ((MapView) page.get().findViewById(R.id.map)).getMap();
        // the my-location layer shows the fix
        assertEquals(26.07, map.getMyLocation().getLatitude(), 1e-9);

        // back on the page, the pin follows the device again
        page.pause().resume();
        // Moves the device from 26.07, 119.3 to 30.5, 114.3. The marker latitude checked below
        // tells the two fixes apart.
        deviceAt(30.5, 114.3);
        // Advances the main looper's clock by six seconds, so any timed location update the page
        // schedules within that span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(30.5, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
    }

    /** Before the device has a fix, a touch on the point page's map searches around the touched place. */
    @Test
    public void aTouchOnThePointPagesMapBeforeTheFirstFixSearchesThere() {
        // No deviceAt call here, and Robolectric resets shadows between tests, so the page starts
        // with no fix at all.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.lbs/SearchMapLocation");
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = Robolectric.buildActivity(LbsLocationPointActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = (MapView) page.findViewById(R.id.map_point);
        // The centre of the map view in its own coordinates. On a view of 0×0 this is 0, 0.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        // A DOWN and an UP at the same point with the same event time make a tap, not a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The geocoder lookup for the touched point posts its answer, and the toast, to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        // the device's geocoder knows no place there
        assertEquals(page.getString(R.string.lbs_search_no_more_data), ShadowToast.getTextOfLatestToast());
    }

    /** Closing the point page releases its map: the map takes its layers down. */
    @Test
    public void closingThePointPageReleasesItsMap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.lbs/SearchMapLocation");
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<LbsLocationPointActivity> page =
                Robolectric.buildActivity(LbsLocationPointActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = (MapView) page.get().findViewById(R.id.map_point);
        // Pause, stop and destroy, in the order a closing activity goes through them. The page is
        // expected to release its map somewhere along this path.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The MapView's first child is the ViewGroup that holds the map's layers. Zero children
        // means they were taken down.
        assertEquals(0, ((ViewGroup) map.getChildAt(0)).getChildCount());
    }

    /** The device's geocoder knows twelve places, a hundredth of a degree apart, from any point asked. */
    @Implements(Geocoder.class)
    public static class TwelvePlacesGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int most) {
            List<Address> places = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                Address place = new Address(Locale.US);
                place.setLatitude(latitude + i / 100.0);
                place.setLongitude(longitude);
                places.add(place);
            }
            return places;
        }
    }

    /** A nearby place picked, then a search typed and closed: the next page of places keeps the pick, and Send returns it. */
    @Test
    @Config(shadows = TwelvePlacesGeocoder.class)
    public void aPickedNearbyPlaceStaysPickedAfterASearchAndTheNextPage() {
        // The fix gives the point page a place to ask the geocoder about. With
        // TwelvePlacesGeocoder in force, the answer is twelve addresses.
        deviceAt(26.07, 119.3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.lbs/SearchMapLocation");
        shadowOf(Looper.getMainLooper()).idle();
        LbsLocationPointActivity page =
                Robolectric.buildActivity(LbsLocationPointActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView places = ((PullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
        // The fourth data row, counted past the header rows. With one header this is adapter
        // position 4.
        int row = places.getHeaderViewsCount() + 3;
        // A click with no view, passing the adapter position as both position and id.
        places.performItemClick(null, row, row);
        // The latitude is kept as a String because Send hands it back as a string extra, which the
        // last assertion compares with it.
        String picked = String.valueOf(((PoiItem) places.getAdapter().getItem(row)).getLatLonPoint().getLatitude());

        Menu menu = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu();
        MenuItem search = menu.findItem(R.id.point_location);
        // Opens the search action and types "park" without submitting it (false). Collapsing the
        // action after an idle returns the page to its nearby list, which must still hold the
        // pick.
        search.expandActionView();
        ((SearchView) MenuItemCompat.getActionView(search)).setQuery("park", false);
        shadowOf(Looper.getMainLooper()).idle();
        search.collapseActionView();
        // Scrolling to the last row is what makes the list ask for its next page. The two seconds
        // of looper time let that load and its rows post.
        places.smoothScrollToPosition(places.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The header rows followed by all twelve places the geocoder gives.
        assertEquals(places.getHeaderViewsCount() + 12, places.getAdapter().getCount());

        // Send is found by its title, not by an id, so every menu item is checked.
        // performIdentifierAction fires the one that matches.
        for (int i = 0; i < menu.size(); i++) {
            if (page.getString(R.string.lbs_map_search_send_address).equals(String.valueOf(menu.getItem(i).getTitle()))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        // The page's result Intent carries the latitude of the row picked before the search, as a
        // string.
        assertEquals(picked, shadowOf(page).getResultIntent().getStringExtra("latitude"));
    }

    @Test
    public void theShareEventOpensTheGroupsSharingWithWhoShares() throws Exception {
        // Items left on the server by earlier tests are cleared, so the grid counts only the
        // member stored below and the signed-in user.
        StandInServer server = StandInServer.start();
        server.clear();
        ObjectNode other = StandInServer.JSON.createObjectNode();
        // A second member, user 8, enabled at 26.1, 119.2, stored under the group path for
        // conversation conv9. The convid sent with the event names the same conversation.
        other.put("id", 8).put("user_id", "8").put("slbs_id", "conv9").put("enabled", true);
        other.putObject("point").put("lat", 26.1).put("lng", 119.2);
        server.add("/slbs-groups/conv9", other);
        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.07);
        fix.setLongitude(119.3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        System.setProperty(UCManager.USER_PROPERTY, "4242");
        UCManager.getInstance().initCurrentUserFromDBIfExisted();

        ComponentBase lbs = AppFactory.instance().getComponent("com.nd.social.lbs");
        // showLocationShare is set to "true" before afterInit is run again on the component, which
        // is what the class comment calls turning its share pages on.
        lbs.setProperty("showLocationShare", "true");
        lbs.afterInit();
        // The event's arguments: a group id and the conversation id that matches the server path
        // above.
        MapScriptable open = new MapScriptable();
        open.put("gid", "55");
        open.put("convid", "conv9");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The event is fired from a plain chat activity, whose shadow records the sharing page it
        // starts.
        AppFactory.instance().triggerEvent(chat, "event_open_location_share", open);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(LBSLocationShareActivity.class.getName(), started.getComponent().getClassName());

        LBSLocationShareActivity page = Robolectric.buildActivity(LBSLocationShareActivity.class, started).setup().get();
        final GridView sharing = page.findViewById(R.id.grid_user);
        // The members arrive from the server asynchronously, so the test polls until the grid
        // holds two: user 8 and the signed-in user.
        ImTestSupport.await(() -> sharing.getAdapter().getCount() == 2);
        assertEquals(2, sharing.getNumColumns());
        // The title is the share title string formatted with the member count, 2.
        assertEquals(page.getString(R.string.lbs_share_location_title, 2), ((TextView) page.findViewById(R.id.txt_share_title)).getText().toString());
    }
}

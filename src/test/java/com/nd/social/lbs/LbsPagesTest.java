package com.nd.social.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.lbs.activity.LbsSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The lbs component as the app factory creates it from the configuration: its place search page opens
 * from a page URI, finds the device and lists its place first.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsPagesTest {

    @After
    public void signOut() {
        UCManager.getInstance().logout();
        System.clearProperty(UCManager.USER_PROPERTY);
    }

    @Test
    public void theSearchPageOpensAndListsTheDevicesPlace() {
        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.07);
        fix.setLongitude(119.3);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        assertNotNull(AppFactory.instance().getComponent("com.nd.social.lbs"));
        System.setProperty(UCManager.USER_PROPERTY, "4242");
        UCManager.getInstance().initCurrentUserFromDBIfExisted();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.lbs/SearchLocation");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LbsSearchActivity.class.getName(), started.getComponent().getClassName());

        LbsSearchActivity page = Robolectric.buildActivity(LbsSearchActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView places = ((PullToRefreshListView) page.findViewById(R.id.lv_empty_search)).getRefreshableView();
        // the header rows, then the device's own place
        assertEquals(places.getHeaderViewsCount() + 1, places.getAdapter().getCount());
        assertEquals(26.07, ((PoiItem) places.getAdapter().getItem(places.getHeaderViewsCount())).getLatLonPoint().getLatitude(), 1e-9);
    }
}

package com.nd.sdp.userinfoview;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoViewJobTest {

    /** A user's group view asks the user-info service and shows the text it answers for the user. */
    @Test
    public void groupViewShowsTheUsersInfoFromTheService() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        // One TEXT item with error code 0 and its text, font size and colour.
        server.put("/uiv/uiv_test/1001", StandInServer.JSON.readTree(
                "{\"infos\":[{\"id\":\"n1\",\"error_code\":0,\"filter\":{\"type\":\"TEXT\",\"text\":\"Gold member\",\"font_size\":\"4\",\"fg_color\":\"#333333\"}}]}"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        // "uiv_test" and 1001 match the component and user in the stored path.
        IUserInfoGroupView groupView = manager.getGroupView(activity, "uiv_test", 1001, null, 600, null);
        activity.setContentView(groupView.getView());

        // The loop allows ten seconds, running up to 100 ms of main-looper time and then sleeping
        // 50 ms each round so background work can answer.
        long deadline = System.currentTimeMillis() + 10000;
        while (!shows(groupView.getView(), "Gold member") && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Asserted again after the loop so that a timeout fails here.
        assertTrue(shows(groupView.getView(), "Gold member"));
    }

    /** An item the service could not give (an error code, no filter) leaves the user's other items shown. */
    @Test
    public void anItemWithoutAFilterLeavesTheOtherItemsShown() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        // Item n0 has error code 1 and no filter; only n1 carries text.
        server.put("/uiv/uiv_test/1002", StandInServer.JSON.readTree("{\"infos\":[{\"id\":\"n0\",\"error_code\":1},"
                + "{\"id\":\"n1\",\"error_code\":0,\"filter\":{\"type\":\"TEXT\",\"text\":\"Silver member\"}}]}"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IUserInfoGroupView groupView = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager()
                .getGroupView(activity, "uiv_test", 1002, null, 600, null);
        activity.setContentView(groupView.getView());

        long deadline = System.currentTimeMillis() + 5000;
        while (!shows(groupView.getView(), "Silver member") && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(shows(groupView.getView(), "Silver member"));
    }

    /**
     * Searches the view tree depth first. It returns true for the first TextView whose text equals
     * the string; contentEquals compares any CharSequence, styled text included.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

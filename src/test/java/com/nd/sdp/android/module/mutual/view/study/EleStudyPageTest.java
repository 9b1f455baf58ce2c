package com.nd.sdp.android.module.mutual.view.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.nd.sdp.android.module.mutual.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The e-learning study page opened from the app shows the study main fragment with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class EleStudyPageTest {

    @Test
    public void theStudyPageShowsTheMainFragmentWithItsTabs() throws Exception {
        UCManager.getInstance().login("4242", "any");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.hy.elearning/main");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<EleStudyActivity> controller = Robolectric.buildActivity(EleStudyActivity.class, started).setup();
        try {
            shows(controller.get());
        } finally {
            controller.pause().stop().destroy(); // its fragment stops listening to the app's events
        }
    }

    private static void shows(EleStudyActivity page) throws Exception {
        Fragment main = null;
        for (int i = 0; i < 50 && (main == null || main.getView() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof EleStudyMainFragment) {
                    main = fragment;
                }
            }
        }
        assertTrue(main instanceof EleStudyMainFragment);
        RadioGroup tabs = main.getView().findViewById(R.id.ele_mf_rg_study);
        assertTrue(tabs.getChildCount() >= 2);
        assertEquals(0, tabs.getCheckedRadioButtonId());
    }
}

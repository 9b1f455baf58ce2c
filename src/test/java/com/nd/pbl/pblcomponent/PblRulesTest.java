/*
 * Checks rules under the life component's commands, with the server and user 42. A second doSign
 * on the same day fails with its own message. The v2 sign status counts today as signed from
 * fill_sign_detail, but not when only other days are set in sign_detail. Pushed rewards start one
 * page at a time, and only with use_task2 on. Polling reuses PblJobsTest.waitFor, settle gives
 * fixed short waits where an absence is asserted, and the properties a test sets are reset
 * afterwards.
 */
package com.nd.pbl.pblcomponent;

import static com.nd.pbl.pblcomponent.PblJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.reward.StarLifeCommonRewardActivity;
import com.nd.pbl.pblcomponent.reward.StarLifeSpecialRewardActivity;
import com.nd.pbl.pblcomponent.sign.domain.SignCheckInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.AppVisibleListener;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.HashMap;

import server.StandInServer;

/** The rules the life component's jobs rest on: sign errors, the v2 sign bits and the reward queue. */
@RunWith(RobolectricTestRunner.class)
public class PblRulesTest {
    private StandInServer server;

    @Before
    public void signIn() {
        server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "any");
    }

    /** The component's properties live in the app's configuration, which outlasts a test. */
    @After
    public void resetProperties() {
        LifeComponent.instance().setProperty("use_sign2", "false");
        LifeComponent.instance().setProperty("use_task2", "false");
    }

    /** Lets posted work and background requests finish. */
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSecondSignTheSameDayFailsWithItsOwnMessage() throws Exception {
        final String[] outcome = new String[2];
        // The second doSign is sent from the first one's success callback, so it runs only after
        // the first sign succeeded; outcome[1] then holds the failure message or signed again.
        SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                outcome[0] = "signed";
                SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
                    @Override
                    public void onSuccess(HashMap result) {
                        outcome[1] = "signed again";
                    }

                    @Override
                    public void onFail(Exception e) {
                        outcome[1] = e.getMessage();
                    }
                }, "doSign");
            }
        }, "doSign");
        waitFor(() -> outcome[1] != null);
        assertEquals("signed", outcome[0]);
        assertEquals("You have already signed today", outcome[1]);
    }

    @Test
    public void theV2SignServiceCountsAFilledInDayAsSigned() throws Exception {
        LifeComponent.instance().setProperty("use_sign2", "true");
        // Days of the month start at 1, so today's bit is 1 << (today - 1): on the 5th it is bit
        // 4, value 16.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        final SignCheckInfo[] check = new SignCheckInfo[1];
        StarCallBack<SignCheckInfo> callback = new StarCallBack<SignCheckInfo>() {
            @Override
            public void onSuccess(SignCheckInfo info) {
                check[0] = info;
            }
        };
        // Signed every day but today, then today filled in.
        server.put("/v2.0/api/signs", StandInServer.JSON.readTree("{\"sign_detail\":" + ~(1 << (today - 1)) + ",\"fill_sign_detail\":0}"));
        SignCmd.checkSignStatus(callback);
        waitFor(() -> check[0] != null);
        // ~ sets every bit but today's, yet with nothing filled in the status is 0, not signed
        // today.
        assertEquals("0", check[0].getResult().getSign());

        check[0] = null;
        // Now sign_detail is 0 and only today's bit is set in fill_sign_detail, for example 16 on
        // the 5th, and the status must be 1.
        server.put("/v2.0/api/signs", StandInServer.JSON.readTree("{\"sign_detail\":0,\"fill_sign_detail\":" + (1 << (today - 1)) + "}"));
        SignCmd.checkSignStatus(callback);
        waitFor(() -> check[0] != null);
        assertEquals("1", check[0].getResult().getSign());
    }

    @Test
    public void pushedRewardsShowOneAtATimeAndOnlyWithTask2() throws Exception {
        // The factory starts its components once a test run, with the application of the test that
        // came first; the component gets this test's application and its asynchronous start (which
        // watches whether the app is visible) is run again for it.
        LifeComponent.instance().setContext(RuntimeEnvironment.getApplication());
        LifeComponent.instance().afterInitByAsyn();
        Robolectric.buildActivity(Activity.class).setup();
        // The wait makes sure AppVisibleListener reports the app visible before any reward event
        // is sent.
        waitFor(() -> AppVisibleListener.getInstance().isAppVisible());
        Application app = RuntimeEnvironment.getApplication();
        MapScriptable common = new MapScriptable();
        common.put("content", "{\"rewardType\":\"0\",\"content\":\"+5 gold\"}");
        AppFactory.instance().triggerEvent(app, "event_pblcomponent_rewardMsg", common);
        settle();
        // With use_task2 still false, as resetProperties left it, the common reward starts no
        // page.
        assertNull(shadowOf(app).getNextStartedActivity());

        LifeComponent.instance().setProperty("use_task2", "true");
        MapScriptable special = new MapScriptable();
        special.put("content", "{\"rewardType\":\"1\",\"content\":\"a badge\"}");
        // The same common reward is sent again after use_task2 is set, and now starts
        // StarLifeCommonRewardActivity.
        AppFactory.instance().triggerEvent(app, "event_pblcomponent_rewardMsg", common);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(StarLifeCommonRewardActivity.class.getName(), first.getComponent().getClassName());
        AppFactory.instance().triggerEvent(app, "event_pblcomponent_rewardMsg", special);
        settle();
        // The special reward arrives while the first page is still open and starts nothing yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<StarLifeCommonRewardActivity> shown = Robolectric.buildActivity(StarLifeCommonRewardActivity.class, first).setup();
        // Only after rewardOk is tapped and the first page is destroyed does the special reward's
        // page start.
        shown.get().findViewById(R.id.rewardOk).performClick();
        shown.pause().stop().destroy();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StarLifeSpecialRewardActivity.class.getName(), next.getComponent().getClassName());
    }
}

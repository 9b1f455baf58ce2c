/*
 * Tests ChatMsgNotifySettingActivity. Turning the new-message switch off is stored at once in
 * ImUserSetting and disables the voice switch. The recommended-groups switch appears once the IM
 * server's option has been read; the test turns it on and waits for the server to report it
 * enabled. The controller is destroyed at the end and the user is signed out.
 */
package com.nd.module_im.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.ImUserSetting;

import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.sdk.group.GroupManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * New message notification settings: turning notifications off keeps that for the user and
 * disables sound and vibration; the recommended-groups switch shows and changes the option on the
 * IM server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgNotifySettingPageTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void notificationsAndRecommendedGroupsAreSet() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        // Turns the recommend option off on the server first and blocks until that is done, so the
        // page loads an unchecked switch and turning it on later is a real change.
        GroupManager.getInstance().getRecommendFunction().disable().toBlocking().first();

        ActivityController<ChatMsgNotifySettingActivity> controller =
                Robolectric.buildActivity(ChatMsgNotifySettingActivity.class).setup();
        final ChatMsgNotifySettingActivity page = controller.get();
        SwitchCompat newMsg = (SwitchCompat) page.findViewById(R.id.tb_new_msg_disturb);
        newMsg.setChecked(false);
        // The change is checked right after setChecked, so the setting is written synchronously by
        // the switch's listener.
        assertEquals(0, ImUserSetting.getInstance().getNewMsgNotify());
        assertFalse(page.findViewById(R.id.tb_voice_disturb).isEnabled());

        // The recommended-groups row shows only after the option has been read from the server, so
        // the test waits for it before reading the switch.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.groupRecommendLayout.getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(page.groupRecommendSwitch.isChecked());
        page.groupRecommendSwitch.setChecked(true);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupManager.getInstance().getRecommendFunction().isEnable().toBlocking().first();
            }
        });
        controller.pause().stop().destroy();
    }
}

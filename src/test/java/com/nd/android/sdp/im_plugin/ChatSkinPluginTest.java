/*
 * Drives the chat background plug-in through the IChatActivitySkinFunction that FutureManager
 * resolves by interface and class name. The first test uploads bytes to StandInServer, registers a
 * skin config that names the returned dentry id and the bytes' MD5, then signs in on Wi-Fi and
 * waits for the plug-in's callback to hand over a file holding the same bytes. The second test
 * builds the config page from the intent the plug-in starts, flips its birthday switch and checks
 * that sign-out resets it. The plug-in and SkinDownloadManager live across tests, so the first
 * test swaps the manager's callback and puts it back in finally.
 */
package com.nd.android.sdp.im_plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.sdp.im_plugin.chat_activity_skin.R;
import com.nd.android.sdp.im_plugin.chat_activity_skin.SkinDownloadManager;
import com.nd.android.sdp.im_plugin.chat_activity_skin.activity.ChatBackgroundConfigActivity;
import com.nd.android.sdp.im_plugin.chat_activity_skin.view.ExtendSwitchCompat;
import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.smartcan.accountclient.UCManager;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

/** The chat background plug-in as the IM component loads it: today's skin from the server, and the background switches. */
@RunWith(RobolectricTestRunner.class)
public class ChatSkinPluginTest {

    /**
     * The cast relies on the object FutureManager returns for this implementation name
     * implementing IChatActivitySkinFunction.
     */
    private static IChatActivitySkinFunction plugin() {
        return (IChatActivitySkinFunction) FutureManager.INSTANCE.getFunction(IChatActivitySkinFunction.class,
                "com.nd.android.sdp.im_plugin.chat_activity_skin.ChatActivitySkinFunction");
    }

    @Test
    public void todaysSkinIsDownloadedOnWifiAndHandedToTheChatPages() throws Exception {
        StandInServer server = StandInServer.start();
        byte[] picture = "a picture of balloons".getBytes("UTF-8");
        // The picture goes up as a raw octet-stream body, and the reply's dentry_id becomes the
        // skin's key, so the plug-in downloads the same bytes back from this server.
        String uploaded = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/v0.1/upload?name=bg.png")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), picture)).build())
                .execute().body().string();
        String dentryId = StandInServer.JSON.readTree(uploaded).get("dentry_id").asText();
        // Lowercase hex MD5 with two digits per byte, so 0x0a is written as "0a", to match the md5
        // the skin config declares.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(picture)) {
            md5.append(String.format("%02x", b));
        }
        // A start_time of 0 and an end_time of Long.MAX_VALUE / 4 make the skin's window cover the
        // current time.
        ObjectNode skin = StandInServer.JSON.createObjectNode().put("key", dentryId).put("md5", md5.toString())
                .put("file_name", "bg.png").put("start_time", 0).put("end_time", Long.MAX_VALUE / 4);
        server.add("/v1.0/api/background_configs", skin);

        // The download in this test runs on Wi-Fi, so Wi-Fi is switched on in Robolectric's
        // WifiManager before sign-in.
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        UCManager.getInstance().login("alice", "any");
        IChatActivitySkinFunction plugin = plugin();
        final AtomicReference<String> shown = new AtomicReference<>();
        // the test takes the place of the IM component's callback, which outlives it, and hands it back at the end
        java.lang.reflect.Field callback = SkinDownloadManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        IChatActivitySkinFunction.IIMCallback component = (IChatActivitySkinFunction.IIMCallback) callback.get(SkinDownloadManager.getInstance());
        // The AtomicReference lets the polling loop below see a path that may be set from another
        // thread.
        plugin.addCallback(shown::set);
        try {
            plugin.onAfterInit();
            plugin.onLoginEvent();
            // the sign-in's own skin load may still be writing the same file when the callback comes
            for (int i = 0; i < 500 && (shown.get() == null || new java.io.File(shown.get()).length() < picture.length); i++) {
                Thread.sleep(10);
            }
            assertArrayEquals(picture, Files.readAllBytes(Paths.get(shown.get())));
            // The download alone does not set today's skin; it is set only after onLoadSkinSuccess
            // reports the path.
            assertNull(plugin.getTodaySkinPath());
            plugin.onLoadSkinSuccess(shown.get());
            assertEquals(shown.get(), plugin.getTodaySkinPath());
        } finally {
            // Signs out before restoring the saved callback, so the skin state from this sign-in
            // is cleared.
            plugin.onLogoutEvent();
            plugin.addCallback(component);
        }
    }

    @Test
    public void backgroundSwitchesChangeTheConfigAndSignOutResetsThem() {
        UCManager.getInstance().login("bob", "any");
        IChatActivitySkinFunction plugin = plugin();
        plugin.onLoginEvent();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the start is only recorded on the caller, and the next statement
        // builds the config page from that recorded intent.
        plugin.startConfigActivity(caller);
        Activity page = Robolectric.buildActivity(ChatBackgroundConfigActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // For a fresh sign-in the birthday switch starts unchecked. A click writes straight
        // through to the plug-in's config and leaves the friend setting unchanged.
        ExtendSwitchCompat birth = (ExtendSwitchCompat) page.findViewById(R.id.sc_birth_set);
        assertFalse(birth.isChecked());
        birth.performClick();
        assertTrue(plugin.getChatBackgroundConfig().isBirthSet());
        assertFalse(plugin.getChatBackgroundConfig().isFriendSet());

        // Sign-out resets the config, so birthSet reads false again.
        plugin.onLogoutEvent();
        assertFalse(plugin.getChatBackgroundConfig().isBirthSet());
    }
}

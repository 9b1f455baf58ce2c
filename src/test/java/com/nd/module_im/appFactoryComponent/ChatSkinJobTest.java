package com.nd.module_im.appFactoryComponent;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.module_im.config.ChatSettings;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinManager;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The IM component hands the user's sign-in to the chat skin plug-in, and loads the skin the
 * plug-in downloads into the partial skin, after which the plug-in counts it as today's skin.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSkinJobTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void theSkinDownloadedOnSignInIsLoadedIntoThePartialSkin() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        byte[] picture = "a picture of lanterns".getBytes("UTF-8");
        String uploaded = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/v0.1/upload?name=bg.png")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), picture)).build())
                .execute().body().string();
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(picture)) {
            md5.append(String.format("%02x", b));
        }
        ObjectNode skin = StandInServer.JSON.createObjectNode()
                .put("key", StandInServer.JSON.readTree(uploaded).get("dentry_id").asText()).put("md5", md5.toString())
                .put("file_name", "bg.png").put("start_time", 0).put("end_time", Long.MAX_VALUE / 4);
        server.add("/v1.0/api/background_configs", skin);
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);

        // a skin load an earlier test started answers on that test's main looper, which is gone: it never ends,
        // and the partial skin starts no other while it runs (the app's end stops it, as a new app has none)
        PartialSkinManager.INSTANCE.onDestroy();
        ImTestSupport.signIn("5311");
        final IChatActivitySkinFunction plugin = ChatSettings.getChatActivitySkinFunction();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return plugin.getTodaySkinPath() != null;
            }
        });
        assertArrayEquals(picture, Files.readAllBytes(Paths.get(plugin.getTodaySkinPath())));
        plugin.onLogoutEvent();
    }
}

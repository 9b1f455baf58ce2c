/*
 * Prepares a sealed video key on StandInServer and a play list file, starts the M3u8Server proxy
 * on a local port, and fetches three addresses over HTTP: the play list by its file path, the key
 * by resource name, and a path with no file behind it. The test seals the key with AES/ECB under a
 * 16-character key taken from the MD5 of nonce plus resource id, over the Base64 of the raw key,
 * and Base64-encodes the result; the proxy must undo exactly these steps for the key request to
 * return videoKey. The @After call stops the proxy so each test starts its own.
 */
package com.nd.sdp.ele.android.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.nd.hy.android.commons.util.code.MD5;
import com.nd.sdp.ele.android.video.common.m3u8.proxy.M3u8Server;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import server.StandInServer;

/**
 * The m3u8 proxy on this device: it serves rebuilt play lists from files and a video's key
 * fetched from the video key service and opened with the key derived from the service's nonce.
 */
@RunWith(RobolectricTestRunner.class)
public class M3u8ProxyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopTheProxy() {
        M3u8Server.finish();
    }

    @Test
    public void theProxyServesAPlayListAndAVideosKeyAndAnswers404ForWhatItHasNot() throws Exception {
        // Sixteen bytes, the length of an AES-128 key.
        byte[] videoKey = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        // The nonce "n1" served below is joined to the resource id "r7", and the first 16
        // characters of its MD5 become the AES key.
        String aesKey = MD5.toMd5("n1" + "r7").substring(0, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        // The raw key is Base64-encoded, encrypted, and the ciphertext Base64-encoded again;
        // NO_WRAP keeps line breaks out of the JSON string.
        String sealed = Base64.encodeToString(cipher.doFinal(Base64.encodeToString(videoKey, Base64.NO_WRAP)
                .getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        StandInServer server = StandInServer.start();
        server.clear();
        // The sign path serves the nonce and the key path the sealed key, both for resource r7.
        server.put("/v1/resources/r7/sign", StandInServer.JSON.readTree("{\"nonce\":\"n1\"}"));
        server.put("/v1/resources/r7/key", StandInServer.JSON.readTree("{\"key\":\"" + sealed + "\"}"));
        File list = folder.newFile("r7.m3u8");
        // The list carries an EXT-X-KEY line, and the served copy must still start with "#EXTM3U".
        Files.write(list.toPath(), "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"x\"\n".getBytes(StandardCharsets.UTF_8));

        InputStream stdin = System.in;
        // execute runs with an empty standard input, and the finally puts the original stream back
        // even if execute fails.
        System.setIn(new ByteArrayInputStream(new byte[0]));
        try {
            assertTrue(M3u8Server.execute());
        } finally {
            System.setIn(stdin);
        }
        // The port is read only after execute has started the proxy.
        String base = "http://127.0.0.1:" + M3u8Server.getPort();

        // The file's absolute path serves as the request path.
        HttpURLConnection playList = (HttpURLConnection) new URL(base + list.getPath()).openConnection();
        assertEquals(200, playList.getResponseCode());
        assertEquals("video/x-mpegURL", playList.getContentType());
        assertTrue(new String(read(playList.getInputStream()), StandardCharsets.UTF_8).startsWith("#EXTM3U"));

        HttpURLConnection key = (HttpURLConnection) new URL(base + "/r7_720.key").openConnection();
        assertArrayEquals(videoKey, read(key.getInputStream()));

        // Appending ".m3u8" gives a path with no file behind it, so the proxy answers 404.
        HttpURLConnection missing = (HttpURLConnection) new URL(base + list.getPath() + ".m3u8").openConnection();
        assertEquals(404, missing.getResponseCode());
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream once readAllBytes has drained it.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}

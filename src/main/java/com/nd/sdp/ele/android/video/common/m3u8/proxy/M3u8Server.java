/*
 * Runs a local HTTP server that feeds HLS playback. Requests ending in ".m3u8" are answered from
 * local files. Requests ending in ".key" are answered with a key fetched from the remote service
 * and decrypted. execute starts one shared instance and finish stops it. getPort reports the port
 * chosen for every instance.
 */
package com.nd.sdp.ele.android.video.common.m3u8.proxy;

import android.util.Base64;

import com.nd.hy.android.commons.util.code.MD5;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.m3u8.model.ResourceKeyVo;
import com.nd.sdp.ele.android.video.common.m3u8.model.SignVo;
import com.nd.sdp.ele.android.video.common.m3u8.util.CheckPortUtil;
import com.nd.sdp.ele.android.video.common.service.BaseManager;
import com.nd.sdp.ele.android.video.common.util.AESUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import rx.functions.Func1;

/**
 * <p>Description:m3u8请求代理服务器，用于拦截key</p>
 */
public class M3u8Server extends NanoHTTPD {

    private static NanoHTTPD server;
    private static String TAG = "M3U8Server";
    /**
     * The port is picked once, when the class loads, so every instance listens on this same port,
     * including ones created after finish.
     */
    private static int mPort = CheckPortUtil.getAvaliablePort();

    public M3u8Server() {
        super(mPort);
    }

    public static boolean execute() {
        // 已经启动
        if (server != null && server.isAlive()) return true;

        try {
            // Any failure while creating or starting returns false. The field may then hold a
            // server that is not alive, which the next execute replaces.
            server = M3u8Server.class.newInstance();
            // 5 * 1000 = 5000 milliseconds, passed as the start timeout.
            server.start(5 * 1000, false);
        } catch (Exception e) {
            Logger.error(TAG, "m3u8 server start fail");
            return false;
        }

        Logger.debug(TAG, "m3u8 server start successfully");
        try {
            System.in.read();
        } catch (Throwable ignored) {
        }
        return true;
    }

    public static void finish() {
        if (server != null) {
            server.stop();
            Logger.debug(TAG, "m3u8 server is finish");
            // Clearing the field lets a later execute create and start a fresh instance.
            server = null;
        }
    }

    public static int getPort() {
        return mPort;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = String.valueOf(session.getUri());
        Logger.debug(TAG, "request url: " + uri);
        if (uri.endsWith(".key")) {


            String key = "";
            try {

                // The resource id is the text between the leading slash and the first underscore,
                // so "/abc_1.key" gives "abc". With no underscore, indexOf is -1 and substring
                // throws, which the outer catch turns into an empty key.
                String resourceId = uri.substring(1, uri.indexOf("_"));

                key = BaseManager.getClientApi().getSignInfo(resourceId)
                        .flatMap(new Func1<SignVo, rx.Observable<String>>() {
                            @Override
                            public rx.Observable<String> call(SignVo vo) {
                                // The AES key is the first 16 characters of the MD5 of nonce plus
                                // resource id. The same value is sent with the key request and
                                // used to decrypt the reply.
                                String aseKey = MD5.toMd5(vo.getNonce() + resourceId).substring(0, 16);
                                // This blocks on the key call. A null result makes keyVo.getKey
                                // throw inside the try below, and that error leaves the flatMap as
                                // a RuntimeException.
                                ResourceKeyVo keyVo = BaseManager.getClientApi().getKey(resourceId, vo.getNonce(), aseKey)
                                        .toBlocking().lastOrDefault(null);
                                String original = null;
                                try {
                                    original = AESUtil.decrypt(keyVo.getKey(), aseKey);
                                } catch (Exception e) {
                                    throw new RuntimeException(e.getMessage());
                                }
                                return rx.Observable.just(original);
                            }
                        })
                        .toBlocking().lastOrDefault("");
                // If nothing is emitted, lastOrDefault yields "". trim drops surrounding
                // whitespace so that only the Base64 text is decoded.
                key = key.trim();
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
                key = "";
            }
            // The decrypted text is Base64, and its decoded bytes are the raw key sent to the
            // player. An empty key gives an empty OK body, not an error status.
            byte[] keyByte = Base64.decode(key.getBytes(), Base64.DEFAULT);
            InputStream inputStream = new ByteArrayInputStream(keyByte);
            return newChunkedResponse(Status.OK, "video/mpeg", inputStream);
        } else if (uri.endsWith(".m3u8")) {
            // The request path is used directly as a local file system path.
            File file = new File(uri);
            if (!file.exists()) {
                return newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件不存在：" + uri);
            }
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件不存在：" + uri);
            }
            return newChunkedResponse(Status.OK, "video/x-mpegURL", inputStream);
        }
        return newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件不存在：" + uri);
    }
}

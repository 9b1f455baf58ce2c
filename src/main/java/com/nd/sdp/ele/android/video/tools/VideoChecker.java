/*
 * Probes a video URL over HTTP before playback. It connects with 10-second timeouts, rejects error
 * status codes and unexpected content types, then reads a few bytes to show the stream can be
 * read. Success is shown only by returning true. Network and validation failures are thrown as
 * ErrorLogException subtypes, which carry the connection headers and the body stream where these
 * exist. The status code and content type are logged through LogUtil along the way.
 */
package com.nd.sdp.ele.android.video.tools;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.exception.ConnectTimeoutException;
import com.nd.sdp.ele.android.video.exception.ContentTypeException;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.exception.FileNotFoundException;
import com.nd.sdp.ele.android.video.exception.ReadDataFailException;
import com.nd.sdp.ele.android.video.exception.ResponseCodeException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * 视频文件验证工具类
 */
public class VideoChecker {

    private static final int CONNECT_TIME_OUT = 10 * 1000;
    private static final int READ_TIME_OUT = 10 * 1000;
    private static final int READ_BYTE_NUMBER = 10;
    private static final String CORRECT_VIDEO_CONNECTION_TYPE = "video";
    private static final String CORRECT_M3U8_CONNECTION_TYPE = "application/vnd.apple.mpegurl";
    private static final String CORRECT_STREAM_CONNECTION_TYPE = "application/octet-stream";
    private static final String CORRECT_AUDIO_CONNECTION_TYPE = "audio";

    public VideoChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 校验视频
     *
     * @param urlStr 视频地址
     * @return 是否通过
     * @throws ErrorLogException 校验失败产生的异常
     */
    public static boolean check(final String urlStr) throws ErrorLogException {
        // A null or empty URL fails at once with NullPointerException, not with an
        // ErrorLogException.
        if (TextUtils.isEmpty(urlStr)) {
            throw new NullPointerException();
        }
        URL url = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIME_OUT);
            connection.setReadTimeout(READ_TIME_OUT);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            final int responseCode = connection.getResponseCode();
            LogUtil.responseCode(responseCode);
            // For codes of 400 and above the body is only available from the error stream, so that
            // stream is chosen and the exception can record the server's reply.
            inputStream = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (responseCode >= 400) { // 验证响应码
                throw new ResponseCodeException()
                        .getResponseHeaderValue(connection)
                        .getResponseBodyValue(inputStream);
            }
            final String type = connection.getContentType();
            LogUtil.contentType(type);
            // && binds tighter than ||, so this fails when the type is null or contains none of
            // the four markers. Because matching is by substring, values such as "video/mp4" or
            // "audio/mpeg" pass.
            if (type == null || !type.trim().contains(CORRECT_STREAM_CONNECTION_TYPE) &&
                    !type.trim().contains(CORRECT_VIDEO_CONNECTION_TYPE) &&
                    !type.trim().contains(CORRECT_AUDIO_CONNECTION_TYPE) &&
                    !type.trim().contains(CORRECT_M3U8_CONNECTION_TYPE)) { // 验证连接类型
                throw new ContentTypeException()
                        .getResponseHeaderValue(connection)
                        .getResponseBodyValue(inputStream);
            }
            // Reads at most 10 bytes. The count returned is not checked, so only an IOException
            // marks the data as unreadable.
            byte[] temp = new byte[READ_BYTE_NUMBER];
            try {
                inputStream.read(temp); // 验证读取内容
            } catch (IOException e) {
                throw new ReadDataFailException()
                        .getResponseHeaderValue(connection)
                        .getResponseBodyValue(inputStream)
                        .getException(e);
            }
        } catch (MalformedURLException e) {
            // The three specific exceptions here extend IOException, so they must be caught before
            // the general IOException clause. connection and inputStream may still be null if the
            // failure happened before they were assigned.
            throw new com.nd.sdp.ele.android.video.exception.MalformedURLException()
                    .getResponseHeaderValue(connection)
                    .getResponseBodyValue(inputStream)
                    .getException(e);
        } catch (UnknownHostException e) {
            throw new com.nd.sdp.ele.android.video.exception.UnknownHostException()
                    .getResponseHeaderValue(connection)
                    .getResponseBodyValue(inputStream)
                    .getException(e);
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException()
                    .getResponseHeaderValue(connection)
                    .getResponseBodyValue(inputStream)
                    .getException(e);
        } catch (IOException e) {
            // Any other IOException, including one from getResponseCode or getInputStream, is
            // reported as FileNotFoundException.
            throw new FileNotFoundException()
                    .getResponseHeaderValue(connection)
                    .getResponseBodyValue(inputStream)
                    .getException(e);
        } finally {
            // Runs after success and after every exception: the stream is closed before the
            // connection is dropped, and a failure while closing is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return true;
    }
}

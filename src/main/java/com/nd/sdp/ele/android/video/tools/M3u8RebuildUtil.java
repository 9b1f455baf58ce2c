/*
 * Downloads an HLS playlist and looks at the URI in its first key line. If that URI contains
 * "ndvideo-key", it points the key at the local M3u8Server, saves the rewritten playlist in the
 * app's files dir and redirects the Video to that copy through the same server.
 * createM3u8Observable chains the download, which waits until subscription, into the rewrite,
 * changes the Video in place and emits its current URL. Names come from getId, so each video and
 * audio index pair has one file, and a new rebuild overwrites it.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.common.m3u8.proxy.M3u8Server;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 *  重构m3u8文件
 */

public class M3u8RebuildUtil {

    /**
     * Matches an EXT-X-KEY line; group 1 is the quoted URI value without the quotes.
     */
    public static final String REGEX_FORMAT = "#EXT-X-KEY:.*URI=\"([^\"]*)\"";
    /**
     * Each rewrite sets this to the m3u8 folder under the files dir; it stays null until the first
     * rewrite.
     */
    public static String ROOT_PATH;

    public M3u8RebuildUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 下载m3u8内容，若密钥地址需经本地代理，则改写后写入本地文件并替换视频地址
     */
    public static Observable<String> createM3u8Observable(final Context context, final Video video) {
        return Observable.defer(new Func0<Observable<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<String> call() {
                try {
                    // This runs on subscription, not when the observable is built. An IOException
                    // becomes a RuntimeException, which Rx passes to onError.
                    return Observable.just(requestM3u8(video.getVideoUrl()));
                } catch (IOException e) {
                    throw new RuntimeException("request m3u8 content fail:" + e.getMessage());
                }
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<String> call(String content) {
                String keyUrl = getKeyUrl(content);
                // When there is no key line, getKeyUrl returns an empty string, which never
                // contains the marker, so such playlists pass through unchanged.
                if (keyUrl.contains("ndvideo-key")) {
                    String rebuildFile;
                    try {
                        // String.replace swaps every occurrence of the key URL in the playlist,
                        // not only the first.
                        final String newContent = content.replace(keyUrl, getNewKeyUrl(video));
                        ROOT_PATH = context.getFilesDir().getPath() + File.separator + "m3u8";
                        File file = new File(ROOT_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // For example, video id "v1" with audio index 2 is saved as
                        // m3u8/v1_2.m3u8, and its key is requested as /v1_2.key.
                        rebuildFile = ROOT_PATH + File.separator + getRebuildFileName(video);
                        // FileOutputStream truncates an existing file, so an earlier rebuild with
                        // the same id is replaced; the finally block closes the stream even if the
                        // write fails.
                        FileOutputStream outputStream = new FileOutputStream(rebuildFile);
                        try {
                            outputStream.write(newContent.getBytes());
                        } finally {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        throw new RuntimeException("rebuild m3u8 fail:" + e.getMessage());
                    }
                    final String rebuildFilePath = getRebuildFilePath(rebuildFile);
                    // The remote URL is saved before it is overwritten, so the original address
                    // stays available while the emitted URL is the local one.
                    video.setOriginVideoUrl(video.getVideoUrl());
                    video.setVideoUrl(rebuildFilePath);
                }
                return Observable.just(video.getVideoUrl());
            }
        });
    }

    public static String getId(Video video) {
        return String.format("%s_%d", video.getVideoId(), video.getAudioIndex());
    }

    /**
     * Only the first match counts. With no match the result is an empty string, never null.
     */
    public static String getKeyUrl(String content) {
        final Pattern pattern = Pattern.compile(REGEX_FORMAT);
        final Matcher matcher = pattern.matcher(content);
        String result = "";
        if (matcher.find()) {
            result = matcher.group(1);
        }
        return result;
    }

    public static String getNewKeyUrl(Video video) {
        return String.format("http://127.0.0.1:%s/%s.key", M3u8Server.getPort(), getId(video));
    }

    public static String getRebuildFileName(Video video) {
        return String.format("%s.m3u8", getId(video));
    }

    /**
     * The absolute file path goes after the port's slash, so the local server is asked for the
     * file by its path.
     */
    public static String getRebuildFilePath(String path) {
        return String.format("http://127.0.0.1:%s/%s", M3u8Server.getPort(), path);
    }

    /**
     * Reads the whole response in 8192-byte chunks, decoding each chunk with the platform default
     * charset, and trims surrounding whitespace. The stream is closed even if a read fails.
     */
    public static String requestM3u8(String url) throws IOException {
        InputStream inputStream = new URL(url).openConnection().getInputStream();
        byte[] b = new byte[8192];
        int len = -1;
        StringBuilder content = new StringBuilder();
        try {
            while ((len = inputStream.read(b)) != -1) {
                content.append(new String(b, 0, len));
            }
        } finally {
            inputStream.close();
        }
        return content.toString().trim();
    }
}

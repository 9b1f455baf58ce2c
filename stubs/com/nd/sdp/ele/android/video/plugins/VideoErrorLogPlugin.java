/*
 * Stand-in for the maker's video player library (not served): the plugin that keeps the player's
 * last play error and sends an error log of the playing video, on the user's request, to the video
 * log service ("evideo_log" of the video component's settings, /v1/log/play/error).
 */
package com.nd.sdp.ele.android.video.plugins;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ClientResource;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoErrorLogPlugin extends VideoPlugin implements NotificationService.OnVideoErrorListener {

    public static final String VIDEO_COMPONENT_ID = "com.nd.hy.android.video";
    public static final String LOG_PATH = "/v1/log/play/error";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private volatile UploadErrorMessage mLastError;

    public VideoErrorLogPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        NotificationService.get(getAppId()).addOnVideoErrorListener(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        NotificationService.get(getAppId()).removeOnVideoErrorListener(this);
    }

    /** A play error: kept for the log, and the plugin offers to send it. */
    @Override
    public void onVideoError(UploadErrorMessage message) {
        mLastError = message;
        new Handler(Looper.getMainLooper()).post(this::show);
    }

    /** Sends the error log; the observer gets the stored log's id (on the main thread). */
    protected Subscription manualUpload(Observer<String> observer) {
        final Video video = getVideo();
        final UploadErrorMessage error = mLastError;
        return Observable.fromCallable(() -> upload(video, error))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static String upload(Video video, UploadErrorMessage error) throws Exception {
        ObjectNode log = MAPPER.createObjectNode();
        if (video != null) {
            log.put("resource_id", video.getVideoId()).put("title", video.getTitle()).put("url", video.getVideoUrl());
        }
        if (error != null) {
            log.put("error_message", error.errorMessage).put("resource_message", error.resourceMessage)
                    .put("request_message", error.requestMessage);
        }
        IConfigBean settings = AppFactory.instance().getConfigManager().getServiceBean(VIDEO_COMPONENT_ID);
        String host = settings == null ? "" : settings.getProperty("evideo_log", "");
        Request request = new Request.Builder().url(ClientResource.redirect(host + LOG_PATH))
                .post(RequestBody.create(MediaType.parse("application/json"), MAPPER.writeValueAsBytes(log))).build();
        Response response = new OkHttpClient().newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new java.io.IOException("error log refused: " + response.code());
        }
        JsonNode stored = MAPPER.readTree(response.body().bytes());
        return stored.has("id") ? stored.get("id").asText() : null;
    }
}

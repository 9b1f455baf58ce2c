package com.nd.module_im.im.util;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResource;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches the chat's pictures for the picture viewer: those on the content service over HTTP
 * (to the server the app is pointed at), others (files of this device) as the image loader does.
 * release cancels the fetches under way.
 */
public class ChatImageDownloader extends BaseImageDownloader {
    private final OkHttpClient mClient = new OkHttpClient();

    public ChatImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        Response response = mClient.newCall(new Request.Builder().url(ClientResource.redirect(imageUri)).tag(this).build())
                .execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("picture not fetched (" + response.code() + "): " + imageUri);
        }
        return response.body().byteStream();
    }

    public void release() {
        mClient.cancel(this);
    }
}

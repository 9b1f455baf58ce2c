package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.smartcan.core.restful.ClientResource;

/** Loads images by address into image views through Glide, web addresses from the server the app is pointed at. */
public class GlideImageLoader {
    private final Context mContext;

    private GlideImageLoader(Context context) {
        mContext = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    public void loadImage(String url, ImageView view) {
        Glide.with(mContext).load(url != null && url.startsWith("http") ? ClientResource.redirect(url) : url).into(view);
    }
}

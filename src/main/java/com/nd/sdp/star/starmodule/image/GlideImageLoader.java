package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images by address into image views through Glide. */
public class GlideImageLoader {
    private final Context mContext;

    private GlideImageLoader(Context context) {
        mContext = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    public void loadImage(String url, ImageView view) {
        Glide.with(mContext).load(url).into(view);
    }
}

/*
 * Loads a banner image from a URL into the given view with Glide, center-cropping it and fading it
 * in; releasing a view does nothing.
 */
package com.nd.sdp.android.ele.banner.image.loader;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.sdp.imapp.fix.Hack;

public class GlideImageLoader implements ImageLoader {
    public GlideImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoader(View view, String url) {
        // The view must be an ImageView, or this cast throws.
        ImageView imageView = (ImageView) view;
        Glide.with(view.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    @Override
    public void onRelease(View view) {
    }
}

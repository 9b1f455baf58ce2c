package com.nd.pbl.pblcomponent.base.util;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** Shows a drawable resource in a GIF view: animated when it is a GIF, else as a still image. */
public class ImageGifLoader {

    public static void displayImage(int resId, GifImageView view) {
        try {
            view.setImageDrawable(new GifDrawable(view.getResources(), resId));
        } catch (Exception e) {
            view.setImageResource(resId);
        }
    }
}

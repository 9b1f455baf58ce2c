package com.nd.android.weiboui.widget.gif;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * ImageView that plays a GIF file: its frames, decoded by GifDecoder, run as an animation.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays the GIF at the path; a file that is not a GIF leaves the view as it was.
     */
    public void setGifImage(String path) throws FileNotFoundException {
        GifDecoder decoder = new GifDecoder();
        InputStream in = new FileInputStream(path);
        int status = decoder.read(in);
        try {
            in.close();
        } catch (IOException e) {
            // Reading is done; a failed close loses nothing.
        }
        if (status != GifDecoder.STATUS_OK) {
            return;
        }
        Vector<GifFrame> frames = decoder.getFrames();
        AnimationDrawable animation = new AnimationDrawable();
        for (int i = 0; i < frames.size(); i++) {
            animation.addFrame(new BitmapDrawable(getResources(), frames.get(i).bitmap), decoder.getDelay(i));
        }
        animation.setOneShot(false);
        setImageDrawable(animation);
        animation.start();
    }
}

/*
 * An ImageView that plays an AnimationDrawable and reports its end to a listener. The end is timed
 * by posting a delayed runnable for the sum of the frame durations, not by watching the drawable.
 * mIsPlaying gates that callback. stopAnimation clears the flag, stops the drawable and removes
 * queued runnables, so an end that was queued before the stop is not delivered.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

public class FrameAnimationImageView extends ImageView {

    /**
     * Set true by each loadAnimation. It is set false by stopAnimation only when the current
     * drawable is an AnimationDrawable.
     */
    private boolean mIsPlaying;
    private Handler mHandler;

    public FrameAnimationImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnFrameAnimationListener {

        void onStart();

        void onEnd();
    }

    /**
     * With no listener, the animation plays and nothing is scheduled. With three frames of 100 ms
     * each, onEnd is posted for 300 ms later.
     */
    public void loadAnimation(AnimationDrawable drawable, final OnFrameAnimationListener listener) {
        setImageDrawable(drawable);

        drawable.start();

        mIsPlaying = true;

        if (null != listener) {
            listener.onStart();

            int duration = 0;
            for (int i = 0; i < drawable.getNumberOfFrames(); ++i) {
                duration += drawable.getDuration(i);
            }

            if(null == mHandler){
                mHandler = new Handler();
            }

            mHandler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (null != listener && mIsPlaying) {
                        listener.onEnd();
                    }
                }
            }, duration);
        }
    }

    /**
     * Works like the two-argument form but adds delay to the wait. Frames totalling 1200 ms with a
     * delay of 600 fire onEnd at 1800 ms, while the drawable keeps showing in between.
     */
    public void loadAnimation(AnimationDrawable drawable, final OnFrameAnimationListener listener, int delay) {
        setImageDrawable(drawable);

        drawable.start();

        mIsPlaying = true;

        if (null != listener) {
            listener.onStart();

            int duration = 0;
            for (int i = 0; i < drawable.getNumberOfFrames(); ++i) {
                duration += drawable.getDuration(i);
            }
            duration += delay;

            if(null == mHandler){
                mHandler = new Handler();
            }

            mHandler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (null != listener && mIsPlaying) {
                        listener.onEnd();
                    }
                }
            }, duration);
        }

    }

    /**
     * The handler is nulled after its queue is cleared, so the next loadAnimation creates a fresh
     * one.
     */
    public void stopAnimation() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = ((AnimationDrawable) drawable);
            animationDrawable.stop();
            mIsPlaying = false;
        }
        // The image is cleared whatever drawable was set.
        setImageDrawable(null);
        if(null != mHandler){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}

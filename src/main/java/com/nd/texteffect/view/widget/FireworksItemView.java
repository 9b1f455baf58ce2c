/*
 * Drives a repeating fireworks effect in a vertical stack of two frame-animation views, with a
 * burst view above a rising-trail view. startAnimation waits a random delay and then plays a
 * randomly chosen burst. When a burst's end callback fires, a new burst is picked, the rise view
 * is pulled up by half the burst height and the rise animation plays. The rise's end callback
 * shows the burst view and replays the burst, so the two listeners keep handing control to each
 * other until stopAnimation stops both views and clears pending posts. setBackgroundFireworks
 * stops the loop and shows a still image instead.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;

import java.util.Random;

public class FireworksItemView extends LinearLayout{

    /**
     * Colour variants of the burst that getRandomRes chooses from. It must stay non-empty, because
     * Random.nextInt(0) throws.
     */
    public AnimationDrawable[] mFireworksAnimationDrawables;
    private AnimationDrawable mRiseAnimationDrawable;
    /**
     * Burst queued to play next. It is null until startAnimation's first run picks one, and is
     * replaced at the end of every burst.
     */
    private AnimationDrawable mRandomFireworkDrawable;

    private FrameAnimationImageView mIvFirework;
    private FrameAnimationImageView mIvRise;

    private Random mRandom;

    private Handler mHandler;

    public FireworksItemView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FireworksItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FireworksItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private FrameAnimationImageView.OnFrameAnimationListener mRiseListener;
    private FrameAnimationImageView.OnFrameAnimationListener mFireworksListener;

    /**
     * Returns 0, 300, 600 or 900 ms: nextInt(4) yields 0..3, which is multiplied by 300, so a draw
     * of 2 gives 600.
     */
    private int getRandomDelay() {
        return mRandom.nextInt(4) * 300;
    }

    /**
     * Despite its name, this returns nothing; it stores the chosen burst in
     * mRandomFireworkDrawable for the listeners and startAnimation to read.
     */
    private void getRandomRes() {
        final int length = mFireworksAnimationDrawables.length;
        int index = mRandom.nextInt(length);
        mRandomFireworkDrawable = mFireworksAnimationDrawables[index];
    }

    private void init() {
        mHandler = new Handler();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mIvFirework = new FrameAnimationImageView(getContext());
        mIvRise = new FrameAnimationImageView(getContext());

        // The burst view is added first so that, in vertical orientation, it sits above the rise
        // trail.
        addView(mIvFirework);
        addView(mIvRise);

        // Runs when the rise trail finishes and starts the burst that the fireworks listener
        // queued. The burst's own end arrives after its frames plus a random delay.
        mRiseListener = new FrameAnimationImageView.OnFrameAnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // The view is made visible again because the fireworks listener hid it while the
                // trail played.
                mIvFirework.setVisibility(VISIBLE);
                mIvFirework.loadAnimation(mRandomFireworkDrawable, mFireworksListener, getRandomDelay());
            }
        };

        // Runs when a burst finishes. It queues the next burst and sends the trail up, so the two
        // listeners alternate.
        mFireworksListener = new FrameAnimationImageView.OnFrameAnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                getRandomRes();

                // Shows frame 18 of the next burst in the hidden view so the view keeps that
                // frame's size. This relies on each burst drawable having a frame at index 18.
                mIvFirework.setImageDrawable(mRandomFireworkDrawable.getFrame(18));
                // INVISIBLE rather than GONE, so the burst still takes up space and the trail
                // stays below it.
                mIvFirework.setVisibility(INVISIBLE);
                requestLayout();

                LayoutParams layoutParams = (LayoutParams) mIvRise.getLayoutParams();
                // A negative margin of half the burst height overlaps the trail onto the burst's
                // lower half; a 200 px tall burst gives -100. The measured height comes from the
                // last layout pass, because requestLayout only schedules a new one.
                layoutParams.topMargin = -mIvFirework.getMeasuredHeight() / 2;
                mIvRise.setLayoutParams(layoutParams);

                mIvRise.loadAnimation(mRiseAnimationDrawable, mRiseListener);
            }
        };

        mRandom = new Random();

        // Each resource is cast straight to AnimationDrawable, so each must be an animation-list.
        mRiseAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_rise);
        mFireworksAnimationDrawables = new AnimationDrawable[]{
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_blue),
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_pink),
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_yellow)
        };

    }

    /**
     * Stops the loop first so that no pending callback replaces the still image.
     */
    public void setBackgroundFireworks(Drawable drawable) {
        stopAnimation();
        mIvFirework.setImageDrawable(drawable);
    }

    public void startAnimation() {
        mIvRise.setVisibility(VISIBLE);
        // Clears any still image left by setBackgroundFireworks.
        mIvFirework.setImageDrawable(null);

        // stopAnimation nulls the handler, so a restart after a stop needs a new one.
        if (null == mHandler) {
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
                // A burst is picked only on the first start; later bursts are already queued by
                // the fireworks listener.
                if (mRandomFireworkDrawable == null) {
                    getRandomRes();
                }
                mIvFirework.loadAnimation(mRandomFireworkDrawable, mFireworksListener, getRandomDelay());
            }
        }, getRandomDelay());
    }

    public void stopAnimation() {
        mIvRise.stopAnimation();
        mIvFirework.stopAnimation();
        mIvFirework.setVisibility(View.VISIBLE);
        mIvRise.setVisibility(View.INVISIBLE);
        // Drops the delayed start runnable if it has not run yet.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}

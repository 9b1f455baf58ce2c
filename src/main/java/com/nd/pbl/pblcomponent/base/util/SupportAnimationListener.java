package com.nd.pbl.pblcomponent.base.util;

import pl.droidsonroids.gif.AnimationListener;

/** A GIF animation listener told only that the animation ended, whatever the loop. */
public abstract class SupportAnimationListener implements AnimationListener {

    public abstract void onAnimationCompleted();

    @Override
    public void onAnimationCompleted(int loopNumber) {
        onAnimationCompleted();
    }
}

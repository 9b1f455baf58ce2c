/*
 * Keeps one shared record of which animated view was shown earlier and which was shown most
 * recently, holding both weakly so the views can still be collected. Each show() registers a stop
 * callback with the MusicPlayer singleton. When playback stops, the earlier view is stopped and
 * hidden if it is still visible, and the most recent view becomes the next one to hide.
 */
package com.nd.android.weiboui.widget.recorder;

import android.view.View;

import com.nd.android.weiboui.MusicPlayer;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class CirculateViewManager {

    private static CirculateViewManager instance;

    private WeakReference<CirculateBackgroundView> currentRef;
    private WeakReference<CirculateBackgroundView> previousRef;

    private CirculateViewManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CirculateViewManager getInstance() {
        if (instance == null) {
            synchronized (CirculateViewManager.class) {
                instance = new CirculateViewManager();
            }
        }
        return instance;
    }

    /**
     * Example: show A, then show B while A is still visible; on stop, A is stopped and set to
     * GONE, and B becomes the previous view.
     */
    MusicPlayer.StopCallback listener = new MusicPlayer.StopCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onStop(String path) {
            if (isPreviousShowing()) {
                CirculateBackgroundView view = previousRef.get();
                if (view != null) {
                    view.stop();
                    view.setVisibility(View.GONE);
                }
            }
            previousRef = currentRef;
        }
    };

    private boolean isPreviousShowing() {
        boolean isShowing = false;
        if (previousRef != null) {
            CirculateBackgroundView view = previousRef.get();
            isShowing = view != null && view.getVisibility() == View.VISIBLE;
        }
        return isShowing;
    }

    /**
     * previousRef moves to the new view only when nothing is tracked or the earlier view is no
     * longer visible, so a still-visible view remains the one hidden on the next stop.
     */
    public void show(CirculateBackgroundView view) {
        if (view != null) {
            currentRef = new WeakReference<CirculateBackgroundView>(view);
            if (previousRef == null) {
                previousRef = currentRef;
            } else {
                if (!isPreviousShowing()) {
                    previousRef = currentRef;
                }
            }
            MusicPlayer.getInstance().setStopCallback(listener);
        }
    }
}

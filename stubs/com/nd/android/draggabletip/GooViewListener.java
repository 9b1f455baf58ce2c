/*
 * Stand-in for GooViewListener of the maker's draggable-tip library (not served): a badge that can
 * be dragged away. Dragged further than its range it disappears, otherwise it springs back.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public abstract class GooViewListener implements View.OnTouchListener {

    private final View mElement;
    private final float mRange;
    private float mDownX;
    private float mDownY;

    public GooViewListener(Context context, View element, int colorRes) {
        mElement = element;
        mRange = 80 * context.getResources().getDisplayMetrics().density;
    }

    /** The badge was dragged out of range and released. */
    public abstract void onDisappear(PointF dragCenter);

    /** The badge was released within range (outRange false) or put back by the caller. */
    public abstract void onReset(boolean outRange);

    /** Shows the badge again where it was. */
    public void reset(boolean outRange) {
        mElement.setTranslationX(0);
        mElement.setTranslationY(0);
        mElement.setVisibility(View.VISIBLE);
        onReset(outRange);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mElement.setTranslationX(event.getRawX() - mDownX);
                mElement.setTranslationY(event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (Math.sqrt(dx * dx + dy * dy) > mRange) {
                    mElement.setVisibility(View.GONE);
                    onDisappear(new PointF(event.getRawX(), event.getRawY()));
                } else {
                    reset(false);
                }
                return true;
            default:
                return false;
        }
    }
}

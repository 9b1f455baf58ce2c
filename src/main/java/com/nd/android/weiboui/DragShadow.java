package com.nd.android.weiboui;

import android.graphics.Canvas;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Builds a drag shadow the size of the dragged view. The shadow's touch point is the offset given
 * at construction, so the shadow stays under the finger at the spot where the drag began.
 */
public class DragShadow extends View.DragShadowBuilder {
    final Point offset = new Point();

    public DragShadow(View view, Point touchPoint) {
        super(view);
        // The coordinates are copied, so later changes to the caller's Point do not move the touch
        // point.
        offset.set(touchPoint.x, touchPoint.y);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDrawShadow(@NonNull Canvas canvas) {
        super.onDrawShadow(canvas);
    }

    @Override
    public void onProvideShadowMetrics(@NonNull Point outShadowSize, @NonNull Point outShadowTouchPoint) {
        View v = getView();
        // If the view is gone, both output points keep the values the system passed in.
        if (v != null) {
            outShadowSize.set(v.getWidth(), v.getHeight());
            outShadowTouchPoint.set(offset.x, offset.y);
        }
    }
}

/*
 * Maps each touch down or up to the character under it. When that character carries a
 * ClickableSpan and the view implements LinkHitable, it marks the view as link-hit, then
 * LinkMovementMethod handles the event as usual. One lazily created instance is shared by every
 * caller of getInstance.
 */
package com.velsavan.android.rt.getter;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velsavan.android.rt.base.LinkHitable;

/**
 * Clicks links like LinkMovementMethod and tells a LinkHitable view when a touch hit one.
 */
public class LocalLinkMovementMethod extends LinkMovementMethod {

    private static LocalLinkMovementMethod sInstance;

    public static LocalLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LocalLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts to layout coordinates by subtracting the padding and adding the scroll,
            // because the layout's origin sits inside the padding.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                // This method only ever sets the flag to true and never resets it to false.
                if (links.length != 0 && widget instanceof LinkHitable) {
                    ((LinkHitable) widget).setLinkHit(true);
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}

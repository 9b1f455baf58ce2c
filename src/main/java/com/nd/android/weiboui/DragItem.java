/*
 * Pairs the dragged attachment with an int position, and offers no setters. It is carried as a
 * drag event's local state, and DragTouchListener passes the position to setDragState when the
 * drag starts.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.sdp.imapp.fix.Hack;

public class DragItem {
    private AttachInfo attachInfo;
    private int position;

    public DragItem(AttachInfo info, int position) {
        this.attachInfo = info;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachInfo getAttachInfo() {
        return attachInfo;
    }

    public int getPosition() {
        return position;
    }
}

package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AttachInfo;

/**
 * The attachment list a drag in the compose page rearranges.
 */
public interface AttachListCallback {

    AttachInfo getItemData(int index);

    int indexOf(AttachInfo info);

    boolean moveItem(int fromPosition, int toPosition);

    /**
     * Marks the dragged item: it is hidden at its new position (-1 when the drag ends).
     */
    void setDragState(int from, int to);

    void onItemDropped(int position);
}

/*
 * Reorders attachments in a RecyclerView by drag and drop and auto-scrolls the list near its top
 * and bottom edges. A drag start records the item's index and the starting coordinates. Each
 * location event updates the pointer's extents, the allowed scroll directions and the scroll
 * itself. When the pointer is over another adapter position, trackDragPoint waits for item
 * animations to finish and then asks the callback to move the item. A drop reports the new index
 * only if it differs from the start, and drag end resets the target, the flags and the pending
 * point.
 */
package com.nd.android.weiboui;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.sdp.imapp.fix.Hack;

public class DragTouchListener implements View.OnDragListener {
    /**
     * Adapter position the dragged item occupies now; -1 means no location event has been handled
     * since the last drag end.
     */
    private int targetPosition = -1;
    /**
     * Index at drag start, compared on drop to decide whether the order changed.
     */
    private int dragFromPosition;
    private RecyclerView recyclerView;
    /**
     * Scales the maximum scroll step of 25 dp into pixels.
     */
    private float density;
    /**
     * Scaled touch slop in pixels: how far the pointer must travel before a scroll direction is
     * enabled.
     */
    private int touchSlop;
    private int downX;
    private int downY;
    private int maxX;
    private int minX;
    private int maxY;
    private int minY;
    private int currentX;
    private int currentY;
    /**
     * Bit 0 allows scrolling up (negative steps) and bit 1 allows scrolling down.
     */
    private int scrollFlags = 0;
    /**
     * Latest pointer point waiting for the animation-finished check; (Float.MIN_VALUE,
     * Float.MIN_VALUE) means nothing is pending.
     */
    private final PointF lastPoint = new PointF(Float.MIN_VALUE, Float.MIN_VALUE);

    private AttachListCallback dragCallback;

    public DragTouchListener(RecyclerView recyclerView, AttachListCallback dragCallback) {
        this.recyclerView = recyclerView;
        this.density = recyclerView.getResources().getDisplayMetrics().density;
        touchSlop = (int) (ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop() * 1f);
        this.dragCallback = dragCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void trackDragPoint(final DragEvent event) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // A finish listener is registered only when no point is pending, so a burst of location
        // events registers one listener, and that listener uses the newest point stored on the
        // next line.
        boolean notAnimating = lastPoint.equals(Float.MIN_VALUE, Float.MIN_VALUE);
        lastPoint.set(event.getX(), event.getY());
        if (notAnimating) {
            itemAnimator.isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationsFinished() {
                    // Drag end may have cleared the point before the animations finished; nothing
                    // moves then.
                    if (!lastPoint.equals(Float.MIN_VALUE, Float.MIN_VALUE)) {
                        View view = recyclerView.findChildViewUnder(lastPoint.x, lastPoint.y);
                        if (view != null) {
                            int newPosition;
                            newPosition = recyclerView.getChildViewHolder(view).getAdapterPosition();
                            // If the target is unset or the child under the point has no adapter
                            // position, this returns without clearing, so later calls to
                            // trackDragPoint only update the point until clearDragPoint runs.
                            if (targetPosition != -1 && newPosition != -1) {
                                // moveItem decides whether the move happened; the target advances
                                // only on true, so a refused move is tried again from the same
                                // target on a later event.
                                if (targetPosition != newPosition &&
                                        dragCallback.moveItem(targetPosition, newPosition)
                                        ) {
                                    targetPosition = newPosition;
                                }

                            } else {
                                return;
                            }
                        }
                        // Reached after a move attempt, or when no child is under the point;
                        // clearing lets the next location event register a fresh listener.
                        clearDragPoint();
                    }
                }
            });
        }
    }

    private void onDragStart(DragEvent event, DragItem dragItem) {
        // The attachment's current index and the DragItem's position go to setDragState.
        dragCallback.setDragState(dragCallback.indexOf(dragItem.getAttachInfo()), dragItem.getPosition());
        // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel,
        // e.g. 12.6 becomes 13.
        currentX = (int) (event.getX() + 0.5f);
        currentY = (int) (event.getY() + 0.5f);
        // All extents start at the down point, so a scroll direction unlocks only after the
        // pointer moves more than touchSlop from it.
        downY = minY = maxY = currentY;
        downX = minX = maxX = currentX;
        scrollFlags = 0;
        dragFromPosition = dragCallback.indexOf(dragItem.getAttachInfo());
    }

    private void updateScrollFlags() {
        // Up is allowed once the pointer is more than the slop above the start, or more than the
        // slop above its lowest point. Example: slop 8, down 100, current 90 gives 10 > 8.
        if (downY - minY > touchSlop || maxY - currentY > touchSlop) {
            scrollFlags |= 1 << 0;
        }
        // Mirror of the test above: down is allowed after moving more than the slop below the
        // start or below the highest point.
        if (maxY - downY > touchSlop || currentY - minY > touchSlop) {
            scrollFlags |= 1 << 1;
        }
    }

    private void onDragMove(DragEvent event) {
        currentX = (int) (event.getX() + 0.5f);
        currentY = (int) (event.getY() + 0.5f);
        minX = Math.min(minX, currentX);
        minY = Math.min(minY, currentY);
        maxX = Math.max(maxX, currentX);
        maxY = Math.max(maxY, currentY);
        updateScrollFlags();
        autoScroll();
    }

    private void autoScroll() {
        int viewHeight = recyclerView.getHeight();
        // A zero height means the list is not laid out; returning also avoids dividing by zero
        // below.
        if (viewHeight == 0) {
            return;
        }
        int scrollFlags = this.scrollFlags;

        // y runs from -0.5 at the top to +0.5 at the bottom. relative is max(0, |y| - 0.2), so
        // only the outer 30% at each edge scrolls, at up to 25 dp per event. Example: height 1000,
        // currentY 950, density 2 gives y 0.45, relative 0.833 and a step of 42 px down.
        float y = (1f / viewHeight * currentY) - 0.5f;
        float relative = Math.max(0, 0.3f - (0.5f - Math.abs(y)));
        relative *= 3.3333333f;
        int scrollY = (int) (relative * (25 * density) + .5f);
        scrollY *= Math.signum(y);
        // A step is kept only if its direction's flag is set, so a drag that starts near an edge
        // does not scroll until the pointer has moved that way.
        if (scrollY > 0) {
            if ((scrollFlags & 1 << 1) == 0) {
                scrollY = 0;
            }
        } else if (scrollY < 0) {
            if ((scrollFlags & 1 << 0) == 0) {
                scrollY = 0;
            }
        }

        if (scrollY != 0) {
            recyclerView.scrollBy(0, scrollY);
        }
    }

    void clearDragPoint() {
        lastPoint.set(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        boolean success = true;
        // Returning false to ACTION_DRAG_STARTED tells the system this view wants no further
        // events for that drag.
        if (event.getLocalState() instanceof DragItem) {
            DragItem dragItem = (DragItem) event.getLocalState();
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    onDragStart(event, dragItem);
                    break;
                case DragEvent.ACTION_DROP:
                    // The attachment's index after all moves; if it equals the start index, the
                    // order is unchanged and nothing is reported.
                    int position = dragCallback.indexOf(dragItem.getAttachInfo());
                    if (position != dragFromPosition) {
                        dragCallback.onItemDropped(position);
                    }

                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Passing -1 as the position ends the drag state at the item's current index.
                    dragCallback.setDragState(dragCallback.indexOf(dragItem.getAttachInfo()), -1);
                    targetPosition = -1;
                    scrollFlags = 0;
                    clearDragPoint();
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    onDragMove(event);
                    float x = event.getX();
                    float y = event.getY();

                    // The first location event after a start takes the target from the item's
                    // current index.
                    if (targetPosition == -1) {
                        targetPosition = dragCallback.indexOf(dragItem.getAttachInfo());
                    }
                    View view = recyclerView.findChildViewUnder(x, y);
                    int otherId = -1;
                    if (view != null) {
                        otherId = recyclerView.getChildViewHolder(view).getAdapterPosition();
                        // An item whose type is -1 is not a drop target; the event is ignored and
                        // nothing is tracked.
                        if (dragCallback.getItemData(otherId).type == -1) break;
                    }
                    // otherId stays -1 when no child is under the pointer. That still differs from
                    // a set target, so trackDragPoint runs, and its listener then finds no view
                    // and clears the point.
                    if (targetPosition != otherId) {
                        trackDragPoint(event);
                    }
                    break;
            }
        } else {
            success = false;
        }

        return success;
    }
}

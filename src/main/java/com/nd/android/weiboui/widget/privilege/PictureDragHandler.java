/*
 * Handles drag-and-drop reordering of pictures inside a MultiPictureLayout hosted in a ScrollView;
 * the dragged view travels as the drag event's local state. While the pointer moves, it
 * auto-scrolls near the top or bottom edge and outlines the picture under it. On drop, the two
 * views trade grid positions and the SwapListener is notified. The hovered view and the scroll
 * animator are shared across events; they reset when a drag starts or when the animation ends.
 */
package com.nd.android.weiboui.widget.privilege;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayout;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PictureDragHandler implements View.OnDragListener {
    private ScrollView scrollView;
    private MultiPictureLayout layout;
    /**
     * True while a scroll animation runs; set when one starts and cleared when it ends.
     */
    private AtomicBoolean scrolling = new AtomicBoolean(false);
    private SwapListener swapListener;
    private AttachPrivilegeImageView hoveredView = null;
    private ValueAnimator scrollAnimator;

    public PictureDragHandler(@NonNull MultiPictureLayout layout, @NonNull ScrollView scrollView, @NonNull SwapListener swapListener) {
        this.layout = layout;
        this.swapListener = swapListener;
        this.scrollView = scrollView;
    }

    private void clearHover() {
        if (hoveredView != null) {
            hoveredView.hideStroke();
        }
    }

    /**
     * Only one animation runs at a time, and calls made while one is active are ignored. The
     * duration in milliseconds equals the distance, so scrolling 1200 pixels takes 1.2 seconds.
     */
    private void animateScroll(int from, int to) {
        if (from == to || scrollAnimator != null) {
            return;
        }
        scrolling.set(true);
        scrollAnimator = new ValueAnimator();
        scrollAnimator.setInterpolator(new OvershootInterpolator());
        scrollAnimator.setDuration(Math.abs(to - from));
        scrollAnimator.setIntValues(from, to);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollView.smoothScrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrolling.set(false);
                scrollAnimator = null;
            }
        });
        scrollAnimator.start();
    }

    private void handleDrop(View v, DragEvent event) {
        // A drop outside every picture just makes the dragged view visible again in its old place.
        View dragView = (View) event.getLocalState();
        int index = getChildIndexAt(event.getX(), event.getY());
        if (index == -1) {
            dragView.setVisibility(View.VISIBLE);
        } else {
            clearHover();
            View currentView = layout.getChildAt(index);
            GridLayout.LayoutParams currentLayoutParams = (GridLayout.LayoutParams) currentView.getLayoutParams();
            // Swapping layout params exchanges the row and column specs and the sizes, so each
            // view moves into the other's cell.
            currentView.setLayoutParams((GridLayout.LayoutParams) dragView.getLayoutParams());
            dragView.setLayoutParams(currentLayoutParams);
            if (swapListener != null) {
                swapListener.onSwap(dragView, currentView);
            }
            // Re-adding the dragged view at the target's index also changes the child order, which
            // is what getChildIndexAt searches.
            layout.removeView(dragView);
            layout.addView(dragView, index);
            dragView.setVisibility(View.VISIBLE);
        }
    }

    private void cancelScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    private void handleDragOver(View v, DragEvent event) {
        View dragView = (View) event.getLocalState();
        // Events for the dragged view itself are ignored, so they neither scroll nor outline
        // anything.
        if (dragView == v) {
            return;
        }

        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        int currentScrollPos = scrollView.getScrollY();
        // Scrolling starts when the pointer, after subtracting the scroll offset, is within 250
        // pixels of the scroll view's bottom or top. For example, with bottom 1200 and offset 300,
        // a pointer at y 1300 gives 1000 > 950 and scrolls toward the layout's height.
        if (event.getY() - currentScrollPos > scrollView.getBottom() - 250) {
            animateScroll(currentScrollPos, layout.getHeight());
        } else if (event.getY() - currentScrollPos < scrollView.getTop() + 250) {
            animateScroll(currentScrollPos, 0);
        } else {
            // Back in the middle band, any running scroll is cancelled, and its end listener
            // resets the animator state.
            cancelScroll();
        }

        int index = getChildIndexAt(event.getX(), event.getY());
        if (index == -1) {
            clearHover();
        } else {
            AttachPrivilegeImageView currentView = (AttachPrivilegeImageView) layout.getChildAt(index);
            // The outline appears only on a picture other than the dragged one, compared by URI.
            if (!currentView.getAttachInfo().getUri().equals(((AttachPrivilegeImageView) dragView).getAttachInfo().getUri())) {
                currentView.showStroke();
            }
            // Moving onto a different picture removes the previous outline before the new view is
            // remembered.
            if (hoveredView != null && !currentView.getAttachInfo().getUri().equals(hoveredView.getAttachInfo().getUri())) {
                clearHover();
            }
            hoveredView = currentView;
        }
    }

    /**
     * 计算所有child View的 index，没有index就返回-1
     */

    public int getChildIndexAt(float x, float y) {
        if (layout != null) {
            // Scans from the last child down, so where bounds overlap the topmost drawn view wins.
            // Translation is added so animated views are matched where they are drawn.
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                View child = layout.getChildAt(i);
                float translationX = ViewCompat.getTranslationX(child);
                float translationY = ViewCompat.getTranslationY(child);

                if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX && y >= child.getTop() + translationY && y <= child.getBottom() + translationY) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        View dragView = (View) event.getLocalState();

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                hoveredView = null;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DROP:
                handleDrop(v, event);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                handleDragOver(v, event);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                clearHover();
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // A drag that ends without a successful drop makes the dragged view visible again.
                if (!event.getResult()) {
                    dragView.setVisibility(View.VISIBLE);
                }
                layout.refreshDrawableState();
                break;
        }

        // Returning true for every event, including the start, keeps this listener receiving the
        // rest of the drag.
        return true;
    }

    public interface SwapListener {
        void onSwap(@NonNull View dragged, @NonNull View target);
    }
}

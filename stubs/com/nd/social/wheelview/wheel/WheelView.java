/*
 * Stand-in for the social library's wheel picker (not served): a column that shows a few items of
 * its adapter around the current one, steps through them (cyclic or not) and tells its listeners; a
 * vertical drag moves the current item by the items the finger passes (up: later items, down: earlier).
 */
package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean needShadow = true;
    /** Where the drag stands, less the items it has passed, and the height of an item as it began (0: no drag). */
    private float dragY;
    private int dragItemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the new adapter's items; the current item stays, on a cyclic wheel even past a shorter adapter's end
     * (its callers pull back a day past a shorter month's end), else kept in range as setCurrentItem keeps it.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (!cyclic && adapter.getItemsCount() > 0) {
                currentItem = Math.min(currentItem, adapter.getItemsCount() - 1);
            }
        }
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (wrapped round when cyclic, else kept in range) and tells the listeners. */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
        rebuild();
    }

    /** As setCurrentItem(int); animated or not, the wheel shows the item at once. */
    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    /** Steps by the given number of items; the time is how long the step would take on screen. */
    public void scroll(int itemsToScroll, int time) {
        setCurrentItem(currentItem + itemsToScroll);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public void setNeedShadow(boolean needShadow) {
        this.needShadow = needShadow;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void removeAllListener() {
        changingListeners.clear();
    }

    /** A drag moves the current item by each item height that the finger passes, kept in range when not cyclic. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragItemHeight = isEnabled() && getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
            dragY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(dragItemHeight > 0);
        }
        if (dragItemHeight == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_UP) {
            int passed = (int) ((dragY - event.getY()) / dragItemHeight);
            dragY -= passed * dragItemHeight;
            int count = viewAdapter.getItemsCount();
            setCurrentItem(cyclic ? currentItem + passed : Math.max(0, Math.min(count - 1, currentItem + passed)));
        }
        return true;
    }

    /** The room above the first shown item. */
    protected int getTopHeight() {
        return needShadow ? getPaddingTop() : 0;
    }

    private void rebuild() {
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        viewAdapter.setCurrentIndex(currentItem);
        int shown = Math.min(visibleItems, count);
        int first = currentItem - shown / 2;
        for (int i = first; i < first + shown; i++) {
            int index = cyclic ? ((i % count) + count) % count : i;
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : null;
            if (item != null) {
                addView(item);
            }
        }
    }
}

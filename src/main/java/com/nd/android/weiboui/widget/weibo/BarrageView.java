/*
 * Wheel view that shows comments through a BarrageAdapter and scrolls through them on its own.
 * setMicroblogCommentExts loads the comments and sizes the view for one, two, or three or more
 * items. start posts a ScrollTask that advances one item every 3000 ms until it has scrolled twice
 * the item count, and stop cancels it. isRunning gates the task itself, while isActive lets a
 * touch release repost it after a touch-down removed it.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.BarrageAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Wrapper view for barrage
 */
public class BarrageView extends WheelView {

    /**
     * One task instance is reused for every post, so removeCallbacks(scrollTask) cancels whatever
     * is pending.
     */
    private ScrollTask scrollTask;
    private int itemCount = 0;
    /**
     * Number of scrolls made in the current run; both start and stop reset it.
     */
    private volatile int scrollCount = 0;
    private boolean isActive;
    private boolean isRunning;
    private BarrageAdapter adapter;

    public BarrageView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNeedShadow(false);
        adapter = new BarrageAdapter();
        setViewAdapter(adapter);
        scrollTask = new ScrollTask(this);
    }

    /**
     * 开始滚动
     */
    public void start() {

        // Stopping first removes any pending post, so repeated start calls do not queue two tasks.
        if (isRunning) {
            stop();
        }
        isActive = true;
        isRunning = true;
        scrollCount = 0;
        // With three or fewer items nothing scrolls: the run is stopped at once, though isActive
        // stays true.
        if (itemCount <= 3) {
            stop();
            return;
        }

        // The first scroll comes 1500 ms after start.
        postDelayed(scrollTask, 1500);
    }


    /**
     * 停止滚动
     */
    public void stop() {

        isRunning = false;
        scrollCount = 0;
        removeCallbacks(scrollTask);
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        adapter.notifyDataChangedEvent();
    }

    @Override
    protected int getTopHeight() {
        // With exactly two items the top height is 0 instead of the wheel's default.
        return itemCount == 2 ? 0 : super.getTopHeight();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // super.onTouchEvent is not called and true is always returned, so touch never drags the
        // wheel. A touch only pauses auto scrolling, and a release resumes it 1500 ms later.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (isRunning) {
                    removeCallbacks(scrollTask);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (isActive) {
                    // Posted whenever isActive is set, even after stop; run then returns at once
                    // because isRunning is false.
                    postDelayed(scrollTask, 1500);
                }
                break;
        }

        return true;
    }

    public void setMicroblogCommentExts(List<MicroblogCommentExt> mcExts) {
        // Any run is stopped first; start has to be called again to scroll the new comments.
        stop();
        if (mcExts != null && !mcExts.isEmpty()) {
            adapter.setComments(mcExts);
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Taken from the adapter after setComments; it drives the row count here and the
            // scroll limit in ScrollTask.
            itemCount = adapter.getItemsCount();
            if (itemCount == 1) {
                setVisibleItems(itemCount);
                setCurrentItem(0);
                setCyclic(false);
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_oneitem);
            } else if (itemCount == 2) {
                setVisibleItems(itemCount);
                setCurrentItem(1);
                setCyclic(false);
                // Two-row height is twice the one-item height plus twice the top margin. For
                // example, 40 px and 6 px give 92 px.
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_oneitem) * 2
                        + getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_item_margin_top) * 2;
            } else {
                // Three or more items: three rows are visible, item 1 is selected, and the wheel
                // is cyclic so scrolling wraps around.
                setVisibleItems(3);
                setCurrentItem(1);
                setCyclic(true);
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_mulitem);
            }
            setLayoutParams(lp);

            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }


    private static class ScrollTask implements Runnable {
        private final WeakReference<BarrageView> viewRef;

        public ScrollTask(BarrageView view) {
            // The weak reference lets the view be collected even while the task waits in its
            // message queue; run does nothing once the view is gone.
            this.viewRef = new WeakReference<>(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            BarrageView view = viewRef.get();
            if (view == null || !view.isRunning || !view.isActive) {
                return;
            }

            // Stops after twice the item count: 5 items give 10 scrolls, about 30 seconds at one
            // every 3000 ms.
            if (view.scrollCount >= view.itemCount * 2) {
                view.stop();
                view.scrollCount = 0;
                return;
            }

            view.scroll(1, 2500);
            Log.e("Run", "scroll");
            // The next scroll is posted before the count goes up; the limit check above runs on
            // that next call.
            view.postDelayed(view.scrollTask, 3000);
            view.scrollCount++;
        }
    }
}

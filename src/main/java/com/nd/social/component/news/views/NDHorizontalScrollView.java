/*
 * A horizontal scroll view that lets drags that are mostly vertical pass through, and that can be
 * switched off entirely. onInterceptTouchEvent keeps running totals of finger travel since the
 * last down event in the lastX, lastY, totalDx and totalDy fields. onTouchEvent hands each up
 * event to the handler as a delayed message. The canScroll flag gates both methods.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.nd.sdp.imapp.fix.Hack;

public class NDHorizontalScrollView extends HorizontalScrollView {

    OnScrollEndListener scrollEndListener;
    /**
     * When false, touches are neither intercepted nor consumed, because onTouchEvent
     * short-circuits before it calls the superclass.
     */
    private boolean canScroll = true;
    private final int messageWhat=-9983761;
    final Handler handler=new NewsTabPageHost(this);
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    int pendingIndex;
    public NDHorizontalScrollView(Context context) {
        super(context);
        // 永不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NDHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if(canScroll){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_DOWN:
                    totalDx=0;
                    totalDy=0;
                    lastX = ev.getX();
                    lastY=ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX=ev.getX();
                    float moveY=ev.getY();
                    // Travel is summed as absolute steps, so back-and-forth motion still counts.
                    // Steps of (dx 3, dy 5) then (dx 4, dy 1) first give 3 against 5, which
                    // refuses interception. They then give 7 against 6, which lets the superclass
                    // decide.
                    totalDx+=Math.abs(moveX-lastX);
                    totalDy+=Math.abs(moveY-lastY);
                    lastX=moveX;
                    lastY=moveY;
                    // 纵向移动距离大于横向时不拦截
                    if(totalDy>totalDx){
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // The up event is posted even while scrolling is disabled, with a 1 ms delay, so the
        // handler sees it only after this call has returned.
        if(motionEvent.getAction()==MotionEvent.ACTION_UP){
            Message msg=handler.obtainMessage(messageWhat,motionEvent);
            handler.sendMessageDelayed(msg,1);
        }
        return canScroll && super.onTouchEvent(motionEvent);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnScrollEndListener(OnScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }

    public interface OnScrollEndListener{
        void onScrollEnd(View v, MotionEvent motionEvent);
    }
}

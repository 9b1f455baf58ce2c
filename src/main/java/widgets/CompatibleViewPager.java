/*
 * ViewPager whose touch handling catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the superclass and reports the event as not handled, so
 * those exceptions do not propagate.
 */
package widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 兼容ViewPager触摸事件处理中出现的异常
 *
 */
public class CompatibleViewPager extends ViewPager {

    public CompatibleViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CompatibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean rtn = false;
        // If the superclass throws, false is returned, so the gesture is not intercepted from
        // child views.
        try{
            rtn = super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex){

        }
        return rtn;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rtn = false;
        // If the superclass throws, false is returned and the event counts as not consumed.
        try{
            rtn = super.onTouchEvent(event);
        }catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex){

        }
        return rtn;
    }
}

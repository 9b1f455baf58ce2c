/*
 * A ListView that measures with a very large AT_MOST height when its layout height is
 * wrap_content. Every row is then laid out and the list takes its full content height.
 * setIsAllExplain(false) brings back ordinary ListView measuring.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nd.sdp.imapp.fix.Hack;

public class WrapContentListView extends ListView {
    //是否是全部展开
    private boolean isAllExplain = true;

    public WrapContentListView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!isAllExplain) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int expandSpec = heightMeasureSpec;
        // 强制所有的Item都展开
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the
            // largest size it can carry.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setIsAllExplain(boolean isAllExplain) {
        this.isAllExplain = isAllExplain;
    }
}

package com.nd.module_im.common.widget.pinnedListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that keeps the section title of its first visible row pinned at its top.
 */
public class PinnedHeaderListView extends ListView {
    /** An adapter whose rows belong to titled sections. */
    public interface PinnedHeaderAdapter {
        /** The title of the section of the row at that position, null for none. */
        String getSectionTitle(int position);
    }

    private View mHeaderView;
    private boolean mHeaderVisible;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view drawn at the top; a TextView, or a layout whose first child is one, shows the title. */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        requestLayout();
    }

    /** Shows the title of the section of the row at that position. */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        String title = mHeaderView != null && adapter instanceof PinnedHeaderAdapter && position >= 0
                && position < adapter.getCount() ? ((PinnedHeaderAdapter) adapter).getSectionTitle(position) : null;
        mHeaderVisible = title != null;
        if (mHeaderVisible) {
            View text = mHeaderView instanceof TextView ? mHeaderView
                    : ((android.view.ViewGroup) mHeaderView).getChildAt(0);
            ((TextView) text).setText(title);
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderView.layout(0, 0, getWidth(), mHeaderView.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}

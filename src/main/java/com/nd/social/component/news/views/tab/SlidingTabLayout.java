/*
 * Builds one tab per item in a LinearLayout inside a horizontal scroller and keeps the tabs in
 * step with a ViewPager. setViewPager must be called before a tab is clicked or selectTab is used,
 * because both read the pager. Both tab clicks and the pager's page-change callback end in
 * tabSelected, which scrolls to the tab and tells the listener. dispatchDraw draws the indicator
 * line under the pager's current page.
 */
package com.nd.social.component.news.views.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;

import java.util.List;

/**
 * A scrolling strip of tabs, one per page of a view pager, named after the items the pages show.
 * Tapping a tab, or paging to it, selects it; tapping the selected tab again reselects it. A line
 * in the indicator colour marks the selected tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * onTabReselected fires for a tap on the tab already showing; onTabSelected fires for any
     * other change and for the initial tab.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(View tabView, int position);

        void onTabReselected(View tabView, int position);
    }

    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    /**
     * A swipe to another page lands here, so swipes and tab taps share the same selection path.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            tabSelected(position);
        }
    };
    private OnTabSelectedListener mOnTabSelectedListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used; a single paint serves every tab.
        mIndicatorPaint.setColor(colors[0]);
        invalidate();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    public View getTabView(int position) {
        return mTabStrip.getChildAt(position);
    }

    /** One tab per item, then the pager's current page is selected. */
    public void setViewPager(ViewPager viewPager, List<?> items) {
        // The old pager's listener is removed first, so a replaced pager no longer drives this
        // strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        // Old tabs are dropped. Tab i must be child i of the strip, because getTabView relies on
        // that.
        mTabStrip.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            View tab = inflater.inflate(R.layout.news_classification_tab_item, mTabStrip, false);
            ((TextView) tab.findViewById(R.id.tv_classification_tab_item_name)).setText(nameOf(items.get(i)));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener is set, a tap on the current tab goes to selectTab, which
                    // still scrolls to the tab.
                    if (mViewPager.getCurrentItem() == position && mOnTabSelectedListener != null) {
                        mOnTabSelectedListener.onTabReselected(v, position);
                    } else {
                        selectTab(position);
                    }
                }
            });
            mTabStrip.addView(tab);
        }
        viewPager.addOnPageChangeListener(mPageListener);
        // Selects the pager's current page at once, so the listener hears the initial tab without
        // a tap. For example, a pager on page 2 reports tab 2.
        tabSelected(viewPager.getCurrentItem());
    }

    /** Shows the tab's page and tells the listener, also when it is the page shown. */
    public void selectTab(int position) {
        // Changing the page fires onPageSelected, which calls tabSelected, so calling it here as
        // well would report twice. When the page is already showing there is no page event, so
        // tabSelected is called directly.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        } else {
            tabSelected(position);
        }
    }

    private void tabSelected(int position) {
        View tab = getTabView(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
            invalidate();
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabSelected(tab, position);
            }
        }
    }

    private static String nameOf(Object item) {
        if (item instanceof CategoryInfo) {
            return ((CategoryInfo) item).getName();
        }
        // Any other item shows its String.valueOf text; a plain string, for example, shows as it
        // is.
        return item instanceof ClassificationInfo ? ((ClassificationInfo) item).getTitle() : String.valueOf(item);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mViewPager == null ? null : getTabView(mViewPager.getCurrentItem());
        if (tab != null) {
            // The line is two density-independent pixels thick, for example 4 pixels on a
            // density-2 screen, and runs along the bottom edge under the current tab.
            float thickness = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}

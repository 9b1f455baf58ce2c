/*
 * Shows a one-based "position/total" counter for a paged image viewer, plus an optional delete
 * button. A ViewPager drives the counter through the listener from getOnPageChangeListener. A
 * delete click reports the current index to the registered OnDeleteListener. setTotal must be
 * called before the first page change, because the text is rebuilt only in setIndex.
 */
package com.nd.android.weiboui.widget.photoView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;

public class LocalViewActionBar extends RelativeLayout implements View.OnClickListener {
    private TextView indexText;
    private ImageButton deleteButton;
    /**
     * Zero-based position of the page on screen; this is the value a delete click reports.
     */
    private int index;
    private int total;
    private OnDeleteListener callback;

    public LocalViewActionBar(Context context, AttributeSet attrs, int defStyleAttr, boolean deletable) {
        super(context, attrs, defStyleAttr);
        setup(context, deletable);
    }

    public LocalViewActionBar(Context context, AttributeSet attrs, boolean deletable) {
        this(context, attrs, 0, deletable);
    }

    public LocalViewActionBar(Context context, boolean deletable) {
        this(context, null, deletable);
    }

    /**
     * Inflates the bar's layout into this view, so both lookups below rely on that layout having
     * these ids.
     */
    private void setup(Context context, boolean deletable) {
        LayoutInflater.from(context).inflate(R.layout.weibo_view_local_view_actionbar, this);
        indexText = (TextView) findViewById(R.id.img_index);
        deleteButton = (ImageButton) findViewById(R.id.img_delete);
        // Without deletion the button is hidden and gets no click listener, so onDelete can never
        // fire.
        if (deletable) {
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(GONE);
        }
    }

    /**
     * Shows the index one-based: index 2 with total 5 reads "3/5".
     */
    private void setIndex(int index) {
        this.index = index;
        indexText.setText((this.index + 1) + "/" + total);
    }

    /**
     * The total is decremented before redrawing so the text uses the new count: removing position
     * 2 out of 5 shows "3/4".
     */
    public void removePage(int position) {
        this.total--;
        setIndex(position);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_delete) {
            if (callback != null) {
                callback.onDelete(index, this);
            }
        }
    }

    public void setCallback(OnDeleteListener callback) {
        this.callback = callback;
    }

    public interface OnDeleteListener {
        void onDelete(int index, LocalViewActionBar actionBar);
    }

    /**
     * Only stores the count; the visible text changes on the next setIndex call.
     */
    public void setTotal(int total) {
        this.total = total;
    }
}

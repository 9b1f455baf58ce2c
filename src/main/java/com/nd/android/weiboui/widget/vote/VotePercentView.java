/*
 * Draws a horizontal percentage bar: a background drawable fills the whole view, and a foreground
 * drawable covers it from the left edge to a width proportional to the percentage. Both start as
 * plain colours from resources; setPercent replaces them and triggers a redraw.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.weiboui.R;

public class VotePercentView extends View {
    private Context context;

    //进度条前景
    private Drawable progressDrawable;
    //进度条背景
    private Drawable backgroundDrawable;

    /**
     * Expected on a 0 to 100 scale, because onDraw divides by 100.
     */
    private float percent = 0.0f;

    public VotePercentView(Context context) {
        super(context);
        setContext(context);
    }

    public VotePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;

        progressDrawable = new ColorDrawable(getResources().getColor(R.color.weibo_vote_precent_src_color));
        backgroundDrawable = new ColorDrawable(getResources().getColor(R.color.weibo_vote_divide_line_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());

            backgroundDrawable.draw(canvas);
        }

        if (progressDrawable != null) {
            // For example, 25 percent of a 400-pixel-wide view gives a 100-pixel bar; the cast
            // drops any fraction.
            int progress = (int) (percent * getWidth() / 100);
            progressDrawable.setBounds(0, 0, progress, getHeight());

            progressDrawable.draw(canvas);
        }
    }

    /**
     * 设置进度
     */
    public void setPercent(int drawable, int bkDrawable, float pt) {
        // Both int arguments are drawable resource ids; every call replaces the current drawables,
        // including the default colours.
        progressDrawable = context.getResources().getDrawable(drawable);
        backgroundDrawable = context.getResources().getDrawable(bkDrawable);

        percent = pt;

        invalidate();
    }
}

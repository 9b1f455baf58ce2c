/*
 * TextView that draws a lock icon above its text and centers the icon, gap and text as one block
 * within the view. The text bounds are measured lazily in onDraw and cleared by each setTipText,
 * so text should be changed through setTipText for the vertical placement to follow it. Styling is
 * fixed in initView: background, colour, size and horizontal centering.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class SecretCoverView extends TextView {

    private Rect textBounds;
    private int margin;
    private int iconHeight;

    private Drawable lockIcon;
    private int iconWidth;


    public SecretCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void initView() {
        // Only horizontal centering is set here; the vertical place comes from the canvas
        // translations in onDraw.
        setGravity(Gravity.CENTER_HORIZONTAL);

        margin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);

        setBackgroundResource(R.color.weibo_bg_border_secret_content);
        setTextColor(getResources().getColor(R.color.weibo_tv_image_lock));
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.weibo_secret_tv));

        lockIcon = getResources().getDrawable(R.drawable.jurisdictionl_icon_pic_show_locking);
        iconHeight = lockIcon.getIntrinsicHeight();
        iconWidth = lockIcon.getIntrinsicWidth();
        // Bounds at the origin make the icon draw wherever the canvas has been translated to.
        lockIcon.setBounds(0, 0, iconWidth, iconHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();

        // Measured on the first draw after the text is set through setTipText.
        if (textBounds == null) {
            textBounds = new Rect();
            TextPaint paint = getPaint();
            paint.getTextBounds(this.getText().toString(), 0, this.getText().length(), textBounds);
        }

        // The margin is dropped when the icon is taller than half the view. Only this draw is
        // affected.
        int gap = margin;
        if (iconHeight > height / 2) {
            gap = 0;
        }

        // For example, height 200, icon 48, gap 16 and text 20 give (200 - 48 - 16 - 20) / 2 = 58
        // px above the icon.
        int topHeight = (height - iconHeight - gap - textBounds.height()) / 2;
        // (width - iconWidth) / 2 centers the icon horizontally.
        canvas.translate((width - iconWidth) / 2, topHeight);


        lockIcon.draw(canvas);

        // Undoes the horizontal shift and moves down past the icon and gap, so the normal text
        // drawing starts below the icon.
        canvas.translate(-(width - iconWidth) / 2, iconHeight + gap);
        super.onDraw(canvas);
    }

    public void setTipText(int resId) {
        setText(resId);
        // Clearing the bounds makes the next onDraw measure the new text.
        textBounds = null;
    }

    public void setTipText(String tip) {
        setText(tip);
        textBounds = null;
    }

}

/*
 * Draws a card picture clipped to a path whose top two corners are rounded and bottom corners
 * square; setTopRoundRecBmp stretches the bitmap to fill the view exactly. The path and rectangle
 * fields are reset and reused on every draw.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a ranking card: sized by its card to the picture's ratio, drawn with its top
 * corners rounded.
 */
public class RankingAutoSizeImageView extends ImageView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RankingAutoSizeImageView(Context context) {
        super(context);
    }

    public RankingAutoSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopRoundRecBmp(Bitmap bitmap) {
        setScaleType(ScaleType.FIT_XY);
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 2 dp in pixels: on a screen of density 3 it is 6 px.
        float radius = getResources().getDisplayMetrics().density * 2;
        mClip.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners curve.
        mClip.addRoundRect(mRect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        // Save and restore keep the clip to the picture's own drawing.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

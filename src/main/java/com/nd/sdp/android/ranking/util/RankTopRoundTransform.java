/*
 * Resizes a Glide-loaded bitmap to a fixed width and keeps its aspect ratio, then draws it with
 * only the top two corners rounded. The constructor writes the target width and corner radius into
 * static fields. transform passes the work to roundCrop, which reads those fields, and getId
 * builds the cache key from the same two values. Because the fields are static, the most recently
 * constructed instance sets the width and radius for every instance.
 */
package com.nd.sdp.android.ranking.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class RankTopRoundTransform extends BitmapTransformation {
    private static final String TAG = "RankTopRoundTransform";
    /**
     * Shared by all instances and replaced only by a positive constructor argument, so passing
     * zero or a negative width keeps the previous value; it stays 0 until some positive width
     * arrives.
     */
    private static int siViewWidth = 0;
    private static float sRadius = 0.0f;


    public RankTopRoundTransform(Context context,  int viewWidth) {
        super(context);
        if (viewWidth > 0) {
            siViewWidth = viewWidth;
        }
        // Two density-independent pixels in screen pixels, taken from the system display metrics
        // rather than the context; for example, density 3.0 gives 6px.
        sRadius = Resources.getSystem().getDisplayMetrics().density * 2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the last positive width given to any constructor, or 0 if none has been given.
     */
    public static int getWidth() {
        return siViewWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output size comes only from the shared width
        // and the source's aspect ratio.
        return roundCrop(pool, source);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            Logger.w(TAG, "source is null");
            return null;
        }

        // The height follows the source's aspect ratio: a 400x300 source with a width of 200 gives
        // ratio 0.75 and height 150.
        double ratio = source.getHeight() * 1.0 / source.getWidth();
        int width = siViewWidth;
        int height = (int) ((float) ratio * siViewWidth);
        // If no positive width has been set yet, the source is returned unchanged and no rounding
        // is done.
        if (width <= 0 || height <= 0) {
            Logger.w(TAG, "width or height less than 0");
            return source;
        }
        // Reuses a pooled bitmap of the exact size when one is available, and otherwise allocates
        // a new one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        RectF src = new RectF();
        src.set(0, 0, source.getWidth(), source.getHeight());
        RectF dst = new RectF(0, 0, width, height);
        Matrix m = new Matrix();
        // FILL maps the full source onto dst; since dst keeps the source's ratio, the scale is
        // almost uniform, apart from truncation of the height.
        m.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        // Rounds all four corners; the two squares drawn below then cover the bottom corners.
        canvas.drawRoundRect(dst, sRadius, sRadius, paint);
        // Fill the bottom corners so only the top corners stay rounded
        RectF rectF = new RectF();
        float left = dst.left;
        float top = dst.top;
        float right = left + dst.width();
        float bottom = top + dst.height();
        // Each square has sides equal to the radius and is painted with the same shader, so it
        // fills the clipped bottom-left corner with the matching image pixels.
        rectF.set(left, bottom - sRadius, left + sRadius, bottom);
        canvas.drawRect(rectF, paint);
        rectF.set(right - sRadius, bottom - sRadius, right, bottom);
        canvas.drawRect(rectF, paint);

        return result;
    }

    @Override public String getId() {
        // The cache key varies with the rounded radius and the shared view width.
        return getClass().getName() + Math.round(sRadius) + "_" + siViewWidth;
    }
}

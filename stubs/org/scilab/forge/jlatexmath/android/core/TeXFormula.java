/*
 * Stand-in for jlatexmath-android's TeXFormula (not served by the registries). A LaTeX renderer is
 * not rebuilt: the formula keeps its source and its image shows that source as one line of text.
 */
package org.scilab.forge.jlatexmath.android.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TeXFormula {

    private final String mSource;

    private TeXFormula(String source) {
        mSource = source == null ? "" : source.trim();
    }

    public static TeXFormula getPartialTeXFormula(String source) {
        return new TeXFormula(source);
    }

    public boolean isEmpty() {
        return mSource.isEmpty();
    }

    public Bitmap createBufferedImage(int style, float size, int fg, int bg) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setColor(fg);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(mSource)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bg);
        canvas.drawText(mSource, 0, -metrics.ascent, paint);
        return bitmap;
    }
}

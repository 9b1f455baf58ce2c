package com.velsavan.android.latex.glide;

import android.graphics.Bitmap;
import android.text.TextPaint;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import org.scilab.forge.jlatexmath.android.core.TeXFormula;

public class LatexBitmapFetcher implements DataFetcher<Bitmap> {

    private static final String LATEX_PRE = "latex://";

    private String mLatex;
    private TextPaint mPaint;
    private int mWidth;
    private int mHeight;
    private InputStream stream;

    public LatexBitmapFetcher(String latex, TextPaint paint, int w, int h) {
        mLatex = latex;
        mPaint = paint;
        mWidth = w;
        mHeight = h;
    }

    /**
     * The formula size is the paint's pixel text size divided by its density. For example, 42px at
     * density 3 gives 14.
     */
    private Bitmap createBitmap(TextPaint paint, TeXFormula formula) {
        final float scale = paint.density;
        final float size = paint.getTextSize() / scale;
        // The last argument, 0x00000000, is fully transparent ARGB, so only the glyphs in the
        // paint's color are drawn.
        return formula.createBufferedImage(0, size,
                paint.getColor(), 0x00000000);
    }

    @Override
    public void cancel() {
        if (stream != null) {
            try {
                stream.close();
                stream = null;
            } catch (IOException e) {
                // ignore
            }
        }
    }

    @Override
    public void cleanup() {
        // Cleanup releases exactly what cancel releases.
        cancel();
    }

    @Override
    public String getId() {
        // Glide uses this id as the cache key, and it is the raw string with any prefix still
        // attached.
        return mLatex;
    }

    @Override
    public Bitmap loadData(Priority priority) throws Exception {
        String lx = mLatex;
        if (lx.startsWith(LATEX_PRE)) {
            lx = lx.substring(LATEX_PRE.length());
        }
        TeXFormula formula = TeXFormula.getPartialTeXFormula(lx);
        return createBitmap(mPaint, formula);
    }

}

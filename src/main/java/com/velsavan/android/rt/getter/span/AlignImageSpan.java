/*
 * Centres an image span against the text by setting line metrics so the line height equals the
 * drawable height. Alignments other than ALIGN_CENTER use ImageSpan's sizing.
 */
package com.velsavan.android.rt.getter.span;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * 可作中线对齐的span
 */

public class AlignImageSpan extends ImageSpan {
    public static final int ALIGN_CENTER = 2;
    private int initialDescent = 0;
    private int extraSpace = 0;

    /**
     * Defaults to centre alignment.
     */
    public AlignImageSpan(Drawable b, String source) {
        this(b, source, ALIGN_CENTER);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AlignImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }

    /**
     * Weak cache of getDrawable's result, fetched again once the reference is cleared.
     */
    private WeakReference<Drawable> mDrawableRef;

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    @Override public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        if ((mVerticalAlignment == ALIGN_CENTER)) {
            Drawable d = getCachedDrawable();
            // Size comes from the drawable's current bounds, for example those set by
            // UrlDrawable.applyResource.
            Rect rect = d.getBounds();
            // A null fm means only the width is requested.
            if (fm != null) {
                Paint.FontMetricsInt fm_paint = paint.getFontMetricsInt();
                int fontHeight = fm_paint.bottom - fm_paint.top;
                int drHeight = rect.bottom - rect.top;

                // The image spans from half its height plus a quarter of the font height above the
                // baseline down to half its height minus that quarter below it. For example, a
                // 40px image with a 20px font gives ascent and top -25 and descent and bottom 15.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The right edge is used as the width, which equals the width when bounds start at 0.
            return rect.right;
        } else {
            return super.getSize(paint, text, start, end, fm);
        }
    }
}

package com.velsavan.android.latex.glide;

import android.text.TextPaint;

/**
 * A LaTeX source and the paint it is drawn with.
 */
public class LatexModel {

    private final String mLatexContent;
    private final TextPaint mViewPaint;

    public LatexModel(String latexContent, TextPaint viewPaint) {
        mLatexContent = latexContent;
        mViewPaint = viewPaint;
    }

    public String getLatexContent() {
        return mLatexContent;
    }

    public TextPaint getViewPaint() {
        return mViewPaint;
    }
}

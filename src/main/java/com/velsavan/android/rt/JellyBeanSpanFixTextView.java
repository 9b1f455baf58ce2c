/*
 * Measures the text normally, but if the platform layout throws IndexOutOfBoundsException over the
 * spans, it replaces the text with its plain string and measures again. The view loses its styling
 * but still gets a size.
 */
package com.velsavan.android.rt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose measuring falls back to the plain text when the spans make the platform throw.
 */
public class JellyBeanSpanFixTextView extends TextView {

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            // Dropping every span keeps the characters and line breaks. A second failure is not
            // caught and propagates, as it falls outside the catch.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

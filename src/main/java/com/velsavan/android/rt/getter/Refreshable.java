package com.velsavan.android.rt.getter;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * The view that shows loaded images: lays out again and gives the placeholders.
 */
public interface Refreshable {

    void refresh();

    Drawable getErrorRes();

    Drawable getLoadingRes();

    TextPaint getTextPaint();
}

package com.velsavan.android.rt.loader;

import android.content.Context;

import com.velsavan.android.rt.getter.Refreshable;
import com.velsavan.android.rt.getter.Resizeable;

/**
 * Loads an image of the text; started on the main thread once the text is shown.
 */
public interface IRichTextLoader {

    void onImageLoader(Context context, Refreshable refreshable, Resizeable resizeable);
}

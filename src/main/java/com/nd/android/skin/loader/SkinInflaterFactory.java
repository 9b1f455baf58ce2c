/*
 * Builds views through LayoutInflater.createView, resolving bare tag names against three platform
 * packages in turn. Its static helper is also the fallback of SkinCompatInflaterFactory.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Makes the platform's views itself, so that it sees each view's attributes.
 */
public class SkinInflaterFactory extends AbstractSkinInflaterFactory {

    /**
     * The packages are tried in this order, so the first one where createView succeeds wins.
     */
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final Context mContext;

    public SkinInflaterFactory(Context context, PageContext pageContext) {
        super(pageContext);
        mContext = context;
    }

    static View createPlatformView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A dotted name is taken as a full class name and made without a prefix. A failure gives
        // null instead of an exception.
        if (name.indexOf('.') >= 0) {
            try {
                return inflater.createView(name, null, attrs);
            } catch (Exception e) {
                return null;
            }
        }
        for (String prefix : PREFIXES) {
            try {
                // For example, SurfaceView fails as android.widget.SurfaceView and succeeds as
                // android.view.SurfaceView. If all three packages fail, the loop ends and null is
                // returned.
                return inflater.createView(name, prefix, attrs);
            } catch (Exception ignored) {
                // try the next package
            }
        }
        return null;
    }

    @Override
    protected View createView(View parent, String name, Context context, AttributeSet attrs) {
        // A null context falls back to the one given at construction.
        return createPlatformView(name, context != null ? context : mContext, attrs);
    }
}

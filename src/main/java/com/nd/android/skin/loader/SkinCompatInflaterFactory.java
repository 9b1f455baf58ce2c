/*
 * Builds each inflated view through the AppCompat delegate and, when that yields null, through the
 * static platform-view helper of SkinInflaterFactory. The page context is only handed to the base
 * class.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lets AppCompat make its own views (AppCompatTextView for TextView, ...), else makes the view
 * itself.
 */
public class SkinCompatInflaterFactory extends AbstractSkinInflaterFactory {

    private final AppCompatDelegate mDelegate;

    public SkinCompatInflaterFactory(AppCompatDelegate delegate, PageContext pageContext) {
        super(pageContext);
        mDelegate = delegate;
    }

    @Override
    protected View createView(View parent, String name, Context context, AttributeSet attrs) {
        View view = mDelegate.createView(parent, name, context, attrs);
        // The fallback itself returns null when no class for the name can be made.
        return view != null ? view : SkinInflaterFactory.createPlatformView(name, context, attrs);
    }
}

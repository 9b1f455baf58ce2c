package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;

/**
 * One attribute of a view that a skin may change, such as its background.
 */
public abstract class SkinAttr {

    /**
     * Sets the attribute of the view from the skin's resource.
     *
     * @param entryName the entry name of the resource, e.g. "title_bg"
     * @param attrType  its type, e.g. "color" or "drawable"
     */
    public abstract void apply(SkinContext skinContext, View view, String entryName, String attrType);

    /**
     * The name of the attribute in a layout, e.g. "background".
     */
    public abstract String getAttrName();
}

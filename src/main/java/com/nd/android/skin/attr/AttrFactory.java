/*
 * Process-wide registry of SkinAttr handlers keyed by layout attribute name; adding an attr whose
 * name is already present replaces the earlier one, and unknown names return null.
 */
package com.nd.android.skin.attr;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes a skin can change, by their names in layouts.
 */
public class AttrFactory {

    private static final AttrFactory sInstance = new AttrFactory();

    private final Map<String, SkinAttr> mAttrs = new HashMap<>();

    public static AttrFactory getInstance() {
        return sInstance;
    }

    public synchronized void addAttr(SkinAttr attr) {
        mAttrs.put(attr.getAttrName(), attr);
    }

    public synchronized SkinAttr getSkinAttr(String attrName) {
        return mAttrs.get(attrName);
    }
}

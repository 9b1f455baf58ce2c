package com.nd.android.skin.loader;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the views of a page's layouts and, for each view marked skin:enable="true", keeps the
 * attributes that name resources the skin may change, setting them from the skin at once.
 */
public abstract class AbstractSkinInflaterFactory implements LayoutInflaterFactory {

    public static final String SKIN_NAMESPACE = "http://schemas.android.com/android/skin";
    public static final String ATTR_SKIN_ENABLE = "enable";

    protected final PageContext mPageContext;
    private final List<SkinItem> mSkinItems = new ArrayList<>();

    protected AbstractSkinInflaterFactory(PageContext pageContext) {
        mPageContext = pageContext;
    }

    /**
     * The view for that tag, or null to let the inflater make it.
     */
    protected abstract View createView(View parent, String name, Context context, AttributeSet attrs);

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(parent, name, context, attrs);
        if (view == null || !attrs.getAttributeBooleanValue(SKIN_NAMESPACE, ATTR_SKIN_ENABLE, false)) {
            return view;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            SkinAttr skinAttr = AttrFactory.getInstance().getSkinAttr(attrs.getAttributeName(i));
            String value = attrs.getAttributeValue(i);
            if (skinAttr == null || value == null || !value.startsWith("@")) {
                continue;
            }
            try {
                int id = Integer.parseInt(value.substring(1));
                SkinItem item = new SkinItem(view, skinAttr, context.getResources().getResourceTypeName(id),
                        context.getResources().getResourceEntryName(id));
                addSkinAttr(item);
                if (!mPageContext.isOriginal()) {
                    item.apply(mPageContext);
                }
            } catch (RuntimeException ignored) {
                // not a resource of the app
            }
        }
        return view;
    }

    public void addSkinAttr(SkinItem item) {
        mSkinItems.add(item);
    }

    /**
     * Sets every kept attribute from the page's skin again.
     */
    public void apply() {
        for (SkinItem item : mSkinItems) {
            item.apply(mPageContext);
        }
    }

    public void clean() {
        mSkinItems.clear();
    }
}

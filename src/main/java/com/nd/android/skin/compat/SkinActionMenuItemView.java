/*
 * Action-bar menu item view that takes its text color and item icons from a SkinContext.
 * Constructors without a skin context wrap the system skin context in a new PageContext, and all
 * of them chain to the last one, which runs init after the superclass is built. init reads the
 * amTextColor attribute from the skin theme. initialize swaps the item's icon for the skin
 * drawable with the same resource name before the superclass applies the item.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class SkinActionMenuItemView extends ActionMenuItemView {

    private SkinContext mSkinContext;

    public SkinActionMenuItemView(Context context) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()));
        // Boolean.FALSE unboxes to false, so this block never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs, defStyle);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.actionMenuTextAppearance);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(skinContext);
    }

    private void init(SkinContext skinContext) {
        mSkinContext = skinContext;

        // When the skin context reports itself as original, the item keeps its default text color.
        if (!mSkinContext.isOriginal()) {
            int[] ids = {skinContext.convertResourceId(R.attr.amTextColor)};
            //begin to apply super attrs
            TypedArray typedArray = skinContext.getTheme().obtainStyledAttributes(null, ids, 0, 0);
            try {
                // A value of -1 marks an attribute that the skin theme leaves unset.
                int id = typedArray.getResourceId(0, -1);
                if (id != -1) {
                    ColorStateList colorStateList = skinContext.getResources().getColorStateList(id);
                    // A state list wins. A plain color is used only when no list comes back, and a
                    // color of 0 is skipped.
                    if (colorStateList == null) {
                        int color = skinContext.getResources().getColor(id);
                        if (color != 0) {
                            setTextColor(color);
                        }
                    } else {
                        setTextColor(colorStateList);
                    }
                }
            } catch (Resources.NotFoundException rnfe) {
                rnfe.printStackTrace();
            } finally {
                // The array is recycled in finally, so it is returned even when a resource lookup
                // throws.
                typedArray.recycle();
            }
        }
    }

    //skin action item icon of more menu
    private void skinIcon(MenuItemImpl data) {
        if (data == null || mSkinContext.isOriginal()) {
            return;
        }

        try {
            // mIconResId is a private field of MenuItemImpl and is read by reflection; a missing
            // field or blocked access is logged and the icon stays as it is.
            Field id = MenuItemImpl.class.getDeclaredField("mIconResId");
            id.setAccessible(true);

            Object iconObj = id.get(data);
            if (iconObj == null || !(iconObj instanceof Integer)) {
                return;
            }

            int iconResId = (Integer) iconObj;
            if (iconResId <= 0) {
                return;
            }

            Resources res = getContext().getResources();
            // The entry name links the app's icon id to the skin's drawable: for example, an icon
            // whose entry is ic_search is replaced by the skin's ic_search drawable.
            String name = res.getResourceEntryName(iconResId);
            if (TextUtils.isEmpty(name)) {
                return;
            }

            Drawable drawable = mSkinContext.getDrawable(name);
            if (drawable == null) {
                return;
            }

            data.setIcon(drawable);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        // The icon is replaced first, so super.initialize already sees the skinned drawable.
        skinIcon(itemData);

        super.initialize(itemData, menuType);
    }
}

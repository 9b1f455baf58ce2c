package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Where a skin's resources come from: the resources and package of the skin in use, looked up by
 * the entry names of the app's own resources.
 */
public abstract class SkinContext {

    public abstract Context getContext();

    public abstract Resources getResources();

    public abstract String getPackageName();

    public abstract Resources.Theme getTheme();

    /**
     * True while the skin is the app's own resources.
     */
    public boolean isOriginal() {
        Context context = getContext();
        return getResources() == null || context == null
                || (getResources() == context.getResources() && context.getPackageName().equals(getPackageName()));
    }

    /**
     * The skin's id of the resource that has this id in the app, or the id itself when the skin
     * has none.
     */
    public int convertResourceId(int resId) {
        if (isOriginal()) {
            return resId;
        }
        Resources own = getContext().getResources();
        int id = getResources().getIdentifier(own.getResourceEntryName(resId), own.getResourceTypeName(resId), getPackageName());
        return id == 0 ? resId : id;
    }

    private int identifier(String name, String type) {
        return getResources() == null ? 0 : getResources().getIdentifier(name, type, getPackageName());
    }

    /**
     * The skin's colour of that name, 0 when it has none.
     */
    public int getColor(String name) {
        int id = identifier(name, "color");
        return id == 0 ? 0 : getResources().getColor(id);
    }

    public ColorStateList getColorStateList(String name) {
        int id = identifier(name, "color");
        return id == 0 ? null : getResources().getColorStateList(id);
    }

    public Drawable getDrawable(String name) {
        int id = identifier(name, "drawable");
        if (id == 0) {
            id = identifier(name, "mipmap");
        }
        return id == 0 ? null : getResources().getDrawable(id);
    }

    public int getDimensionPixelSize(String name) {
        int id = identifier(name, "dimen");
        return id == 0 ? -1 : getResources().getDimensionPixelSize(id);
    }
}

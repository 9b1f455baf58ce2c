package com.nd.hy.android.react.image.zoom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the app's drawable that an image source names, e.g. "ic-back" names ic_back.
 */
public class ResourceDrawableIdHelper {

    private final Map<String, Integer> mIds = new HashMap<>();

    /**
     * The id of the drawable of that name, 0 when there is none.
     */
    public synchronized int getResourceresId(Context context, String name) {
        if (StringUtil.isBlank(name)) {
            return 0;
        }
        String key = name.toLowerCase().replace("-", "_");
        Integer id = mIds.get(key);
        if (id == null) {
            id = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
            mIds.put(key, id);
        }
        return id;
    }

    public Drawable getResourceDrawable(Context context, String name) {
        int id = getResourceresId(context, name);
        return id > 0 ? ContextCompat.getDrawable(context, id) : null;
    }

    /**
     * A res: uri of the drawable of that name, or Uri.EMPTY when there is none.
     */
    public Uri getResourceDrawableUri(Context context, String name) {
        int id = getResourceresId(context, name);
        return id > 0 ? new Uri.Builder().scheme("res").path(String.valueOf(id)).build() : Uri.EMPTY;
    }
}

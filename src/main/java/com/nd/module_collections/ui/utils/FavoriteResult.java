package com.nd.module_collections.ui.utils;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Hands the stored favourite back to the module that asked for it, in its request's parameters.
 */
public final class FavoriteResult {

    private FavoriteResult() {
    }

    @SuppressWarnings("unchecked")
    public static void putFavoriteId(MapScriptable scriptable, Favorite favorite) {
        if (scriptable != null && favorite != null) {
            scriptable.put("fav_id", favorite.fav_id);
        }
    }
}

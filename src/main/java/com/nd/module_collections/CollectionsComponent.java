/*
 * Registers three app events at init, each routed by name to one of the public handler methods
 * below, which call FavoriteOperator and answer with a map. Each handler catches any exception and
 * reports its message under error instead of letting it reach the event sender. The page methods
 * do nothing and getPage returns null, so the component opens no pages.
 */
package com.nd.module_collections;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The favourites component the configuration names: it takes the collect, remove and favourite-state
 * requests other modules send as events and carries them out through FavoriteOperator. Its pages are not in the
 * project.
 */
public class CollectionsComponent extends ComponentBase {

    @Override
    public void onInit() {
        // The fourth argument names the handler method, so renaming saveFavorite or the other
        // handlers breaks the matching event.
        AppFactory.instance().registerEvent(getContext(), "collection_save_event_sync", getId(), "saveFavorite", false);
        AppFactory.instance().registerEvent(getContext(), "collection_delete_event", getId(), "deleteFavorite", false);
        AppFactory.instance().registerEvent(getContext(), "collection_batch_get_event", getId(), "batchGetFavorites", false);
    }

    /** Collects what the event describes: answers result, and fav_id or error. */
    @SuppressWarnings("unchecked")
    public MapScriptable saveFavorite(Context context, MapScriptable param) {
        MapScriptable<String, Object> reply = new MapScriptable<String, Object>();
        try {
            Favorite favorite = FavoriteOperator.addFavorite(param);
            // A null favourite from addFavorite counts as failure: result is false, and an error
            // text replaces fav_id.
            reply.put("result", favorite != null);
            if (favorite != null) {
                reply.put("fav_id", favorite.fav_id);
            } else {
                reply.put("error", "unsupported favourite");
            }
        } catch (Exception e) {
            reply.put("result", false);
            reply.put("error", e.getMessage());
        }
        return reply;
    }

    /** Removes the favourite whose fav_id the event gives. */
    @SuppressWarnings("unchecked")
    public MapScriptable deleteFavorite(Context context, MapScriptable param) {
        MapScriptable<String, Object> reply = new MapScriptable<String, Object>();
        try {
            // String.valueOf turns a missing fav_id into the text null instead of throwing, so the
            // delete is attempted with that value.
            reply.put("result", FavoriteOperator.deleteFavorite(String.valueOf(param.get("fav_id"))));
        } catch (Exception e) {
            reply.put("result", false);
            reply.put("error", e.getMessage());
        }
        return reply;
    }

    /** The favourites among the sources the event names (source_ids): answers their items (source_id, fav_id). */
    public MapScriptable batchGetFavorites(Context context, MapScriptable param) {
        MapScriptable<String, Object> reply = new MapScriptable<String, Object>();
        try {
            ResultPostSources sources = FavoriteOperator.batchGetBySid(param);
            // The sources list is written to JSON text and parsed back into a JSONArray, so the
            // reply carries plain JSON values. A null result gives an empty array.
            reply.put("items", new JSONArray(new ObjectMapper().writeValueAsString(
                    sources == null ? new ArrayList<Favorite>() : sources.getList())));
        } catch (Exception e) {
            // On failure no items key is set, only error, and unlike the other handlers no result
            // flag is sent.
            reply.put("error", e.getMessage());
        }
        return reply;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}

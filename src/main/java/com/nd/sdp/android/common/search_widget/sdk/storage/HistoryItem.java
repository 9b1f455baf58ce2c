/*
 * Keeps search histories in shared preferences: one preference file for each uri value, and one
 * string entry for each key in it. save writes a whole history as a JSON array of keyword and time
 * objects, load reads it back in the same order, and delete drops the entry. All three open the
 * file through preferences.
 */
package com.nd.sdp.android.common.search_widget.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stores a search history on the device: one preference file per user, one entry per history key.
 */
public final class HistoryItem {
    private HistoryItem() {
    }

    private static SharedPreferences preferences(Context context, String uri) {
        return context.getSharedPreferences("search_history_" + uri, Context.MODE_PRIVATE);
    }

    /** The stored history, or null when there is none. */
    public static SearchHistory2 load(Context context, String uri, String key) throws JSONException {
        // A missing entry gives null, but a stored empty array gives a history with an empty list,
        // so callers can tell "never saved" from "saved empty".
        String stored = preferences(context, uri).getString(key, null);
        if (stored == null) {
            return null;
        }
        // Stored text that is not a JSON array of objects makes this throw JSONException to the
        // caller.
        JSONArray items = new JSONArray(stored);
        SearchHistory2 history = new SearchHistory2();
        history.searchHistories = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            SearchHistory searchHistory = new SearchHistory();
            // An item without a keyword gets null, and one without a time gets 0.
            searchHistory.setKeyword(item.optString("keyword", null));
            searchHistory.setTime(item.optLong("time"));
            history.searchHistories.add(searchHistory);
        }
        return history;
    }

    public static void save(Context context, String uri, String key, SearchHistory2 history) throws JSONException {
        JSONArray items = new JSONArray();
        for (SearchHistory searchHistory : history.searchHistories) {
            items.put(new JSONObject().put("keyword", searchHistory.getKeyword()).put("time", searchHistory.getTime()));
        }
        // commit writes before it returns, and the entry is replaced as a whole, not merged with
        // what was there.
        preferences(context, uri).edit().putString(key, items.toString()).commit();
    }

    public static void delete(Context context, String uri, String key) {
        preferences(context, uri).edit().remove(key).commit();
    }
}

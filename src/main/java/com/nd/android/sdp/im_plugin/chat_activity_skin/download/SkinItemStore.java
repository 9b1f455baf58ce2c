package com.nd.android.sdp.im_plugin.chat_activity_skin.download;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.prefs.SharedPrefsUtils;
import com.nd.smartcan.commons.util.language.Json2Std;

/** The user's skin list kept on the device, one slot per index. */
public final class SkinItemStore {
    private SkinItemStore() {
    }

    /** The item in the slot, or null when the slot is empty. */
    public static SkinItem getItem(Context context, String uid, int index) throws Exception {
        String stored = SharedPrefsUtils.getString(context, "SkinItemStore_" + uid, "SkinItem_" + index);
        return stored.isEmpty() ? null : Json2Std.getObectMapper().readValue(stored, SkinItem.class);
    }

    public static void saveItem(Context context, String uid, int index, SkinItem item) throws Exception {
        SharedPrefsUtils.putString(context, "SkinItemStore_" + uid, "SkinItem_" + index,
                Json2Std.getObectMapper().writeValueAsString(item));
    }
}

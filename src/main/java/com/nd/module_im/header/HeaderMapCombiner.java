/*
 * Called by ChatHeaderBase.buildHeader through combineLatest. It packs the latest avatar, subtitle
 * and intent into a string-keyed map, together with a flag saying whether the notification should
 * vibrate.
 */
package com.nd.module_im.header;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.common.singleton.ImUserSetting;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

/**
 * Combine avatar, content, intent to a map.
 */
 class HeaderMapCombiner implements Func3<Bitmap, CharSequence, Intent, ArrayMap<String, Object>> {
    final ChatHeaderBase header;

     HeaderMapCombiner(ChatHeaderBase header) {
        this.header = header;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayMap<String, Object> combine(Bitmap bitmap, CharSequence s, Intent intent) {
        // Either condition is enough, so an important message vibrates even when the user's notify
        // mode is not vibrate.
        boolean isVibrate = ImUserSetting.getInstance().getNotifyMode() == ImUserSetting.NOTIFY_MODE_VIBRATE
                || MessageUtils.isImportant(header.message);

        ArrayMap<String, Object> headMap = new ArrayMap<>();
        // Values go in under the fixed keys content, intent, large_icon and is_vibrate. is_vibrate
        // is stored as a boxed Boolean.
        headMap.put("content", s);
        headMap.put("intent", intent);
        headMap.put("large_icon", bitmap);
        headMap.put("is_vibrate", isVibrate);
        return headMap;
    }

    @Override
    public ArrayMap<String, Object> call(Bitmap bitmap, CharSequence s, Intent intent) {
        // Rx entry point; it delegates to combine so that both names give the same map.
        return combine(bitmap, s, intent);
    }
}

package com.nd.module_im.notification;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import rx.Observable;

/**
 * What a new message's notification shows: "content", the "intent" a tap opens, the "large_icon"
 * and whether it vibrates ("is_vibrate").
 */
public interface HeaderProvider {
    Observable<ArrayMap<String, Object>> buildHeader(Context context);
}

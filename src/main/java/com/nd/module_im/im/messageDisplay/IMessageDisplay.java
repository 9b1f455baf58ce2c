package com.nd.module_im.im.messageDisplay;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * How a kind of message is told in a notification.
 */
public interface IMessageDisplay {
    Observable<CharSequence> getNotificationContent(Context context, ISDPMessage message);
}

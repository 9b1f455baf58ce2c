/*
 * A single display serves every message, since getDisplay ignores its argument. The notification
 * text zips the sender's display name from the contact cache, taking only its first value, with
 * the message's display text. The two are joined as name:text.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func2;

/**
 * The display of each message: in a notification, the sender's name and the message's text (its
 * kind in brackets for what isn't text).
 */
public enum MessageDisplayFactory {
    INSTANCE;

    private final IMessageDisplay display = new IMessageDisplay() {
        @Override
        public Observable<CharSequence> getNotificationContent(Context context, ISDPMessage message) {
            // first() takes one name, so the zip finishes after one pair even if the cache keeps
            // emitting; a sender S and text hi give S:hi.
            return Observable.zip(ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, message.getSender()).first(),
                    MessageUtils.getDisplayText(context, message),
                    new Func2<CharSequence, String, CharSequence>() {
                        @Override
                        public CharSequence call(CharSequence sender, String text) {
                            return sender + ":" + text;
                        }
                    });
        }
    };

    public IMessageDisplay getDisplay(ISDPMessage message) {
        return display;
    }
}

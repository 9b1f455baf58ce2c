package com.nd.module_im.im.widget;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The audio messages of a chat in order, so that after one is played the next unplayed one
 * follows.
 */
public class MultiAudioPlayerHelper {
    private final List<ISDPMessage> mAudioMessages = new ArrayList<>();

    public MultiAudioPlayerHelper(List<ISDPMessage> messages) {
        for (ISDPMessage message : messages) {
            addNewMessage(message);
        }
    }

    public void addNewMessage(ISDPMessage message) {
        if (isAudio(message) && !mAudioMessages.contains(message)) {
            mAudioMessages.add(message);
        }
    }

    public void addOldMessage(ISDPMessage message) {
        if (isAudio(message) && !mAudioMessages.contains(message)) {
            mAudioMessages.add(0, message);
        }
    }

    /** The audio message after the one played that isn't read yet; null when there is none. */
    public ISDPMessage getNext(ISDPMessage played) {
        for (int i = mAudioMessages.indexOf(played) + 1; i < mAudioMessages.size(); i++) {
            if (!mAudioMessages.get(i).isRead()) {
                return mAudioMessages.get(i);
            }
        }
        return null;
    }

    private static boolean isAudio(ISDPMessage message) {
        return ContentType.getTypeByString(message.getContentType()) == ContentType.AUDIO;
    }
}

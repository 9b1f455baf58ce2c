package com.nd.module_im.im.fragment;

import android.support.v4.app.Fragment;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat of one conversation, shown by the chat page: its messages and what the user sends.
 */
public abstract class ChatFragment extends Fragment {
    /** The content types another module names when it hands a message on to be sent. */
    public static final String REPOST_CONTENT_TYPE_AUDIO = "audio";
    public static final String REPOST_CONTENT_TYPE_IMAGE = "image";
    public static final String REPOST_CONTENT_TYPE_FILE = "file";

    /** The labels of the time dividers, by the kind {@code TimeUtils.getTimeDivider} gives. */
    public static final int[] TIME_DIVIDER_STRING_RES = {R.string.im_chat_time_divider_minutes,
            R.string.im_chat_time_divider_hours, R.string.im_chat_time_divider_days,
            R.string.im_chat_time_divider_months, R.string.im_chat_time_divider_years};

    /** The page hosting the chat: told when the chat can't go on. */
    public interface ChatUIInterface {
        void onChatError();
    }

    /** Sends what a bottom menu makes. */
    public interface MessageSender {
        void sendMessage(ISDPMessage message);
    }
}

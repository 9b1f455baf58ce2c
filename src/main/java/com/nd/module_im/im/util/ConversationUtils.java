package com.nd.module_im.im.util;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * A conversation's settings as the IM pages see them: no-disturb, and the time it was set on top
 * of the conversation list (0 when it is not on top).
 */
public final class ConversationUtils {
    private ConversationUtils() {
    }

    public static boolean isNoDisturb(String conversationId) {
        return NoDisturbManager.INSTANCE.isNoDisturb(conversationId);
    }

    public static long getTopTime(IConversation conversation) {
        TopTime top = conversation.getExtraInfo(TopTime.class);
        return top == null ? 0 : top.time;
    }

    /** Sets the conversation on top of the list now, or takes it off. */
    public static void switchTopTime(IConversation conversation, boolean top) {
        TopTime ext = new TopTime();
        ext.time = top ? System.currentTimeMillis() : 0;
        conversation.saveOrUpdateExtraInfo(ext);
    }

    /** The time the conversation was set on top, kept with the conversation. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TopTime extends ConversationExt {
        @JsonProperty("top_time")
        long time;

        @Override
        @JsonIgnore
        public String getKey() {
            return "TOP_TIME";
        }
    }
}

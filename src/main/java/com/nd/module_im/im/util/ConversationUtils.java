package com.nd.module_im.im.util;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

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

    /** Whether the conversation is one of the given (subscribed) official accounts'. */
    public static boolean isSubPsp(List<OfficialAccountDetail> subscribed, String conversationId) {
        for (OfficialAccountDetail detail : subscribed) {
            if (conversationId != null && conversationId.equals(detail.getConv_id())) {
                return true;
            }
        }
        return false;
    }

    /** The user's conversations with the subscribed official accounts. */
    public static List<IConversation> getAllSubPspRecentConversation() {
        List<OfficialAccountDetail> subscribed = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
        List<IConversation> result = new ArrayList<>();
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            if (isSubPsp(subscribed, conversation.getConversationId())) {
                result.add(conversation);
            }
        }
        return result;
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

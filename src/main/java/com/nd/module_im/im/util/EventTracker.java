package com.nd.module_im.im.util;

import android.content.Context;
import android.util.Pair;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

import rx.Observable;

/**
 * Forwarding several messages of a chat as one: which of the picked ones may go, the title and
 * tip the user sees, and the message that carries them.
 */
public final class EventTracker {
    /** The content type of a message carrying forwarded messages. */
    public static final String MULTI_FORWARD_CONTENT_TYPE = "forward/messages";

    private EventTracker() {
    }

    /** Burnt, recalled and unsent messages can't be forwarded. */
    public static boolean isNotForwardable(ISDPMessage message) {
        return message == null || message.isBurn() || MessageUtils.isRecalled(message)
                || message.getStatus() != MessageStatus.SEND_SUCCESS;
    }

    /**
     * The picked messages in the chat's order, those that can't go as empty entries; with how many
     * can't go and how many can. Null when none is picked.
     */
    public static Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> getMultiForwardMessages(
            List<ISDPMessage> messages, List<ISDPMessage> picked) {
        if (picked == null || picked.isEmpty()) {
            return null;
        }
        ArrayList<ForwardMessage> forward = new ArrayList<>();
        int refused = 0;
        for (ISDPMessage message : messages) {
            if (!picked.contains(message)) {
                continue;
            }
            boolean refusedOne = isNotForwardable(message);
            refused += refusedOne ? 1 : 0;
            forward.add(new ForwardMessage(refusedOne ? null : message));
        }
        return Pair.create(forward, Pair.create(refused, forward.size() - refused));
    }

    public static String getForwardTipContent(int refused) {
        return IMGlobalVariable.getContext().getString(R.string.im_chat_multi_forward_left_out, refused);
    }

    /** "Chat history of NAME" for a group, "Chat history with NAME" for a user. */
    public static String getForwardTitle(Context context, String name, int count, IConversation conversation) {
        boolean group = conversation != null && conversation.getEntityGroupTypeValue() != 0;
        return context.getString(group ? R.string.im_chat_multi_forward_title_group
                : R.string.im_chat_multi_forward_title_user, name);
    }

    /** The stored files of the first messages (up to max) that carry one; with how many messages go. */
    public static Observable<Pair<Integer, List<MessageFileInfo>>> uploadForwardFiles(Context context, int max,
                                                                                      List<ForwardMessage> forward) {
        List<MessageFileInfo> files = new ArrayList<>();
        int count = 0;
        for (ForwardMessage item : forward) {
            ISDPMessage message = item.getMessage();
            if (message == null || count >= max) {
                continue;
            }
            count++;
            ISDPFile file = message instanceof IFileMessage ? ((IFileMessage) message).getFile()
                    : message instanceof IPictureMessage ? ((IPictureMessage) message).getFile() : null;
            if (file != null) {
                MessageFileInfo info = new MessageFileInfo();
                info.md5 = file.getMd5();
                info.name = file.getName();
                info.size = file.getFilesize();
                info.path = file.getUrl();
                files.add(info);
            }
        }
        return Observable.just(Pair.create(count, files));
    }

    /** One message carrying the forwarded ones (their sender, content type and content) under the title. */
    public static ISDPMessage createMultiForwardMessage(List<ForwardMessage> forward, String title, int count,
                                                       List<MessageFileInfo> files) {
        JSONArray items = new JSONArray();
        try {
            for (ForwardMessage item : forward) {
                ISDPMessage message = item.getMessage();
                if (message != null && items.length() < count) {
                    items.put(new JSONObject().put("sender", message.getSender())
                            .put("content_type", message.getContentType()).put("content", message.getRawMessage()));
                }
            }
            return new AssociateMessageImpl(MULTI_FORWARD_CONTENT_TYPE,
                    new JSONObject().put("title", title).put("messages", items).toString(), null);
        } catch (JSONException e) {
            return null;
        }
    }
}

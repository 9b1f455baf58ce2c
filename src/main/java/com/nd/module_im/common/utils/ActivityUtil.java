package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.module_im.im.activity.ChatActivity;

/**
 * Page helpers of the IM component.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** Opens the chat with a user or group (isGroup: the chatter uri is the group's gid). */
    public static void goChatActivity(Context context, String chatterUri, String conversationId, String name, boolean isGroup) {
        goChatActivity(context, chatterUri, conversationId, name, isGroup, 0);
    }

    /** As above, at the message msgId when it is not 0. */
    public static void goChatActivity(Context context, String chatterUri, String conversationId, String name, boolean isGroup,
                                      long msgId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.KEY_CHATTER_URI, chatterUri);
        intent.putExtra(ChatActivity.KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(ChatActivity.KEY_NAME, name);
        intent.putExtra(ChatActivity.KEY_IS_GROUP, isGroup);
        intent.putExtra(ChatActivity.KEY_MSG_ID, msgId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the soft keyboard for the view. */
    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard of the page's focused view. */
    public static void hideSoftInput(Activity activity) {
        View focused = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}

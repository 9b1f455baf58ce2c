package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;

/**
 * Page helpers of the IM component.
 */
public final class ActivityUtil {
    private ActivityUtil() {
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

    /** Closes the soft keyboard of the page the context belongs to (nothing for another context). */
    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
    }

    /** The chat page, named by the chat comp page. */
    private static final String CHAT_ACTIVITY = "com.nd.module_im.im.activity.ChatActivity";

    /** Opens the chat with a user (uid) or a group (gid), at its latest message. */
    public static void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup) {
        goChatActivity(context, contactId, conversationId, name, isGroup, 0);
    }

    /** Opens the chat with a user (uid) or a group (gid), at the message msgId (0: the latest). */
    public static void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup, long msgId) {
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY);
        intent.putExtra("chatter_uri", contactId);
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("name", name);
        intent.putExtra("is_group", isGroup);
        intent.putExtra("msg_id", msgId);
        start(context, intent);
    }

    /** Opens the chat another module names by the page parameters (id: the user to chat with). */
    public static void gotoChatActivityFromOtherModule(Context context, Map<String, String> params) {
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        intent.putExtra("chatter_uri", params.get("id"));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows a progress dialog with the title and message, made once for the activity and kept. */
    public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog, String title, String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        showProgressDialog(dialog, activity);
        return dialog;
    }

    /** Shows the dialog while the activity is there. */
    public static void showProgressDialog(ProgressDialog dialog, Activity activity) {
        if (dialog != null && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

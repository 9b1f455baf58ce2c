package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Ends the recall of a message the user sent: tells the user when the IM server refused it or
 * did not answer in time.
 */
public enum MessageRecallProcessor {
    INSTANCE;

    public void finishRecall(Context context, ISDPMessage message) {
        if (context == null || !(message instanceof IRecallMessage) || !message.isFromSelf()) {
            return;
        }
        int flag = ((IRecallMessage) message).getRecallFlag();
        if (flag == RecallFlag.RECALL_FAILED.getValue() || flag == RecallFlag.RECALL_TIMEOUT.getValue()) {
            Toast.makeText(context, R.string.im_chat_recall_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Hosts the chat fragment for a conversation. On a fresh start it chooses the fragment's kind from
 * the intent and the local group record. It hands the fragment every intent extra plus fixed
 * argument keys. The page closes when the fragment reports an error, and it switches the bottom
 * bar into burn mode when asked.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.viewInterface.burn.IBurnModeView;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * The chat page of a conversation with a user or a group: it hosts the chat fragment of the
 * conversation's kind (a group whose messages burn after reading has its own) and closes when the
 * chat can't go on.
 */
public class ChatActivity extends BaseIMCompatActivity implements ChatFragment.ChatUIInterface, IBurnModeView {
    public static final String KEY_CHATTER_URI = "chatter_uri";
    public static final String KEY_CONVERSATION_ID = "conversation_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_IS_GROUP = "is_group";
    /**
     * Read by no code here; because every extra is copied into the fragment's arguments, it
     * reaches the fragment under this same key.
     */
    public static final String KEY_MSG_ID = "msg_id";

    private ChatFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_chat);
        // After a recreation the fragment manager restores the fragment itself; reusing it avoids
        // stacking a second one.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.flChatFragment);
        if (shown instanceof ChatFragment) {
            fragment = (ChatFragment) shown;
            return;
        }
        String chatterUri = getIntent().getStringExtra(KEY_CHATTER_URI);
        boolean isGroup = getIntent().getBooleanExtra(KEY_IS_GROUP, false);
        // A one-to-one chat gets the P2P fragment; a group with the Burn message policy gets the
        // burn fragment; any other group gets the group fragment.
        fragment = !isGroup ? new ChatFragment_P2P() : isBurnGroup(chatterUri) ? new ChatFragment_BurnMsgGroup()
                : new ChatFragment_Group();
        // All extras are copied first, then the fixed keys are put on top; with no extras a new
        // bundle is made so the puts still work.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        arguments.putString("contactId", chatterUri);
        arguments.putString("conversationId", getIntent().getStringExtra(KEY_CONVERSATION_ID));
        arguments.putString("name", getIntent().getStringExtra(KEY_NAME));
        fragment.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so it is in place as soon as onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.flChatFragment, fragment).commitNow();
    }

    private static boolean isBurnGroup(String gid) {
        // A group's chatter uri must be its numeric id: "12345" looks up local group 12345, while
        // an empty or non-numeric value is not a burn group.
        if (TextUtils.isEmpty(gid) || !TextUtils.isDigitsOnly(gid)) {
            return false;
        }
        // Only the local group list is consulted; a group not stored locally falls back to the
        // plain group fragment.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        return group != null && group.getMsgPolicy() == GroupMsgPolicy.Burn;
    }

    public ChatFragment getChatFragment() {
        return fragment;
    }

    @Override
    public void onChatError() {
        // The fragment reports that the chat can't go on, and the page closes.
        finish();
    }

    /** The bottom bar tells whether what is typed burns after reading. */
    @Override
    public void onBurnModeChanged(boolean burnMode) {
        // Only a switch into burn mode acts, and only once the fragment and its bottom view exist;
        // false changes nothing here.
        if (burnMode && fragment != null && fragment.getBottomView() != null) {
            fragment.getBottomView().switchToBurnMode();
        }
    }
}

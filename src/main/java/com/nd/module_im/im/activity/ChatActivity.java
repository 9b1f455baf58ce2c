package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageOperation;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The chat page of a conversation with a user or a group: its title, its messages as they come
 * and typed text sent through the IM SDK. The chat fragments of the first commit's chat presenters
 * are not written yet; this page holds the conversation until they are.
 */
public class ChatActivity extends BaseIMCompatActivity implements IConversationObserver {
    public static final String KEY_CHATTER_URI = "chatter_uri";
    public static final String KEY_CONVERSATION_ID = "conversation_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_IS_GROUP = "is_group";
    public static final String KEY_MSG_ID = "msg_id";
    private static final int PAGE = 20;

    private IConversation conversation;
    private final List<ISDPMessage> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText input;
    private Subscription nameSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_chat);
        String chatterUri = getIntent().getStringExtra(KEY_CHATTER_URI);
        String conversationId = getIntent().getStringExtra(KEY_CONVERSATION_ID);
        boolean isGroup = getIntent().getBooleanExtra(KEY_IS_GROUP, false);
        conversation = TextUtils.isEmpty(conversationId) ? null : _IMManager.instance.getConversation(conversationId);
        if (conversation == null && !TextUtils.isEmpty(chatterUri)) {
            conversation = _IMManager.instance.getConversation(chatterUri, isGroup ? EntityGroupType.GROUP : EntityGroupType.P2P);
        }
        if (conversation == null) {
            finish();
            return;
        }
        showTitle(chatterUri, isGroup);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lvMessages)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.etInput);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        for (ISDPMessage message : conversation.getMessages(null, PAGE)) {
            show(message);
        }
        conversation.addConversationObserver(this);
        conversation.setAllMessageRead();
    }

    @Override
    protected void onDestroy() {
        if (conversation != null) {
            conversation.removeConversationObserver(this);
        }
        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showTitle(String chatterUri, boolean isGroup) {
        final TextView title = (TextView) findViewById(R.id.tvChatTitle);
        String name = getIntent().getStringExtra(KEY_NAME);
        if (!TextUtils.isEmpty(name) || TextUtils.isEmpty(chatterUri)) {
            title.setText(name);
            return;
        }
        title.setText(chatterUri);
        nameSubscription = ContactCacheManagerProxy.getInstance()
                .getDisplayName(isGroup ? ContactCacheType.GROUP : ContactCacheType.USER, chatterUri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        if (!TextUtils.isEmpty(name)) {
                            title.setText(name);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (conversation.sendMessage(new SDPMessageImpl("text/plain", text))) {
            input.setText("");
        }
    }

    private void show(ISDPMessage message) {
        if (messages.contains(message)) {
            return;
        }
        messages.add(message);
        String content = "text/plain".equals(message.getContentType()) ? message.getRawMessage()
                : "[" + message.getContentType() + "]";
        adapter.add(message.getSender() + ": " + content);
    }

    @Override
    public void onReceiveMessage(final List<MessageOperation> operations) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (MessageOperation operation : operations) {
                    if (operation.getMessage() != null) {
                        show(operation.getMessage());
                    }
                }
                conversation.setAllMessageRead();
            }
        });
    }

    @Override
    public void onStatusChanged(ISDPMessage message) {
    }

    @Override
    public void onDeleteMessage(ISDPMessage message) {
    }

    @Override
    public void onRecallMessage(ISDPMessage message) {
    }
}

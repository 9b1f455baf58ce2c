/*
 * Builds the chat's bottom bar once it is inflated. The send button reads the input, wraps
 * non-blank text in a text message, marks it to burn when the burn manager is in burn mode, and
 * hands it to the sender given by setHost. init keeps the burn manager and fills the function bar;
 * setFunctions can refill the bar later, replacing the old buttons. Until setHost is called, a
 * send does nothing and the function buttons pass a null fragment.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.viewInterface.burn.IBurnModeManager;

import java.util.List;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * The bottom bar of a chat: the text typed and sent (to burn after reading in burn mode), and a
 * button for each function of the conversation (pictures, files, ...).
 */
public class ChatBottomView extends LinearLayout {
    /**
     * The text here is read on send and cleared only after the message has been handed to the
     * sender.
     */
    private EditText mInput;
    private IBurnModeManager mBurnModeManager;
    private ChatFragment.MessageSender mSender;
    private Fragment mFragment;

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mInput = (EditText) findViewById(R.id.etInput);
        // The listener is attached here rather than in the constructor, because the child views
        // exist only after inflation.
        findViewById(R.id.btnSend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    /** The fragment the functions run from, and who sends what is typed. */
    public void setHost(Fragment fragment, ChatFragment.MessageSender sender) {
        mFragment = fragment;
        mSender = sender;
    }

    public void init(IConversation conversation, List<IBottomFunction> functions, IBurnModeManager burnModeManager) {
        mBurnModeManager = burnModeManager;
        setFunctions(conversation, functions);
    }

    /** A button for each function of the conversation. */
    public void setFunctions(final IConversation conversation, List<IBottomFunction> functions) {
        LinearLayout bar = (LinearLayout) findViewById(R.id.llBottomFunctions);
        // Old buttons are removed first, so a second call replaces the bar instead of adding to
        // it.
        bar.removeAllViews();
        for (final IBottomFunction function : functions) {
            Button button = new Button(getContext());
            button.setText(function.getName(getContext()));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mFragment is read when the button is tapped, so a setHost made after
                    // setFunctions still applies.
                    function.onClick(mFragment, conversation);
                }
            });
            bar.addView(button);
        }
    }

    /** Marks the bar as sending to burn after reading. */
    public void switchToBurnMode() {
        mInput.setHint(R.string.im_chat_burn_hint);
    }

    public EditText getInput() {
        return mInput;
    }

    private void sendText() {
        String text = mInput.getText().toString();
        // Text that is only spaces is not sent, but the untrimmed text is, so " hi " goes out with
        // its spaces.
        if (TextUtils.isEmpty(text.trim()) || mSender == null) {
            return;
        }
        try {
            ISDPMessage message = MessageFactory.createTextMessage(text).create();
            // With no burn manager, the message is sent as a normal one.
            if (mBurnModeManager != null && mBurnModeManager.isBurnMode()) {
                message.setIsBurn(true);
            }
            mSender.sendMessage(message);
            // If an IMException leaves the try block, this line is skipped, so the typed text
            // stays in the field and the error message is toasted.
            mInput.setText("");
        } catch (IMException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

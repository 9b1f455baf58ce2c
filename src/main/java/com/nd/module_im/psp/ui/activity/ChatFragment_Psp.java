package com.nd.module_im.psp.ui.activity;

import com.nd.module_im.im.fragment.ChatFragment;

/**
 * The chat fragment of a conversation with an official account.
 */
public class ChatFragment_Psp extends ChatFragment {
}

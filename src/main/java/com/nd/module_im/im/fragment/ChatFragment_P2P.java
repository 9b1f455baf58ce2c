package com.nd.module_im.im.fragment;

/**
 * The chat fragment of the chat with one user.
 */
public class ChatFragment_P2P extends ChatFragment {
}

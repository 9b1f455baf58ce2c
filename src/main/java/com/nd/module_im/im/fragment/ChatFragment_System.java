package com.nd.module_im.im.fragment;

/**
 * The chat fragment of the chat of a conversation with no other kind (an app agent's, a system's).
 */
public class ChatFragment_System extends ChatFragment {
}

package com.nd.module_im.im.fragment;

/**
 * The chat fragment of the chat of a group whose messages burn after reading.
 */
public class ChatFragment_BurnMsgGroup extends ChatFragment_Group {
}

package com.nd.module_im.im.fragment;

/**
 * The chat fragment of a group.
 */
public class ChatFragment_Group extends ChatFragment {
}

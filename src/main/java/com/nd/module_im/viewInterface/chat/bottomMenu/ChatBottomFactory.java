package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The bottom bar of a chat: send pictures (picked from the device) and files. The picked ones
 * come back to the chat fragment, whose presenter sends them.
 */
public class ChatBottomFactory implements IChatBottomFactory {
    /** How many pictures go at once. */
    private static final int MAX_PICTURES = 9;

    @Override
    public List<IBottomFunction> getMenus(IConversation conversation) {
        List<IBottomFunction> functions = new ArrayList<>();
        functions.add(new IBottomFunction() {
            @Override
            public String getName(Context context) {
                return context.getString(R.string.im_chat_bottom_picture);
            }

            @Override
            public void onClick(Fragment fragment, IConversation conversation) {
                PhotoPickerActivity.startWithConfig(fragment, ChatFragment.REQUEST_PICTURES,
                        new PickerConfig.Builder().setMaxCount(MAX_PICTURES).build());
            }
        });
        functions.add(new IBottomFunction() {
            @Override
            public String getName(Context context) {
                return context.getString(R.string.im_chat_bottom_file);
            }

            @Override
            public void onClick(Fragment fragment, IConversation conversation) {
                fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                        .addCategory(Intent.CATEGORY_OPENABLE), ChatFragment.REQUEST_FILES);
            }
        });
        return functions;
    }

    /** Sends what a function makes itself (none of these does; a group's chat checks its files first). */
    protected ChatFragment.MessageSender getMessageSender() {
        return null;
    }
}

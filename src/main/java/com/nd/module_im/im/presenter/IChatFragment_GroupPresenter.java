package com.nd.module_im.im.presenter;

import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.nd.module_im.im.fragment.ChatFragment_Group;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Member;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The chat of a group: its members, its settings page, its level and its space.
 */
public interface IChatFragment_GroupPresenter extends IChatFragmentPresenter {
    interface IView extends IChatFragmentPresenter.IView {
        Toolbar getToolbar();

        /** Shows the bottom bar's functions of the conversation again. */
        void refreshBottomFunction(IConversation conversation);

        /** Tells of the messages that mention the user (none with null). */
        void initTipOperator(ArrayList<AtMeInfo> atMessages);

        ChatFragment_Group.AtTipOperator getTipOperator();

        void initMemberIds(List<Member> members);
    }

    void setGetNameSubNull();

    void loadGroupMember();

    void gotoDetail();

    void getUpgradeLevelInfo();

    void addGroupZoneMenuItem(Menu menu);
}

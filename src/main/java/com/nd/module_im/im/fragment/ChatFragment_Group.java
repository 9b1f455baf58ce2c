/*
 * Extends the chat fragment for groups. It swaps in a ChatFragment_GroupPresenter, makes the title
 * open the group's details and asks the presenter for the members once the base setup has run. The
 * presenter then calls back initTipOperator with the messages that mention the user and
 * refreshBottomFunction with the conversation. It also calls initMemberIds with the members, whose
 * uids are kept in mMemberIds without repeats.
 */
package com.nd.module_im.im.fragment;

import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Member;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The chat fragment of a group: the title opens the group's settings, a tip tells of the
 * messages that mention the user.
 */
public class ChatFragment_Group extends ChatFragment implements IChatFragment_GroupPresenter.IView {
    private AtTipOperator mTipOperator;
    /**
     * Member uids in first-seen order, each once; entries are added here and never cleared.
     */
    private final List<String> mMemberIds = new ArrayList<>();

    /** The tip of the messages that mention the user: how many, until they are read. */
    public class AtTipOperator {
        /**
         * Replaced by each setTvTip call.
         */
        private ArrayList<AtMeInfo> mAtMsgList;

        AtTipOperator(ArrayList<AtMeInfo> atMsgList) {
            mAtMsgList = atMsgList;
        }

        public ArrayList<AtMeInfo> getAtMsgList() {
            return mAtMsgList;
        }

        public void setTvTip(ArrayList<AtMeInfo> atMsgList) {
            mAtMsgList = atMsgList;
            TextView tip = (TextView) getRootView().findViewById(R.id.tvAtTip);
            // A null or empty list hides the tip; otherwise it shows the count, so three mentions
            // show the text with 3.
            if (atMsgList == null || atMsgList.isEmpty()) {
                tip.setVisibility(View.GONE);
            } else {
                tip.setText(getString(R.string.im_chat_at_me_tip, atMsgList.size()));
                tip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected IChatFragmentPresenter createPresenter() {
        return new ChatFragment_GroupPresenter();
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        // The base class must run first, because it creates mPresenter, which is cast and used
        // below.
        super.onActivityCreated(savedInstanceState);
        getTvTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IChatFragment_GroupPresenter) mPresenter).gotoDetail();
            }
        });
        ((IChatFragment_GroupPresenter) mPresenter).loadGroupMember();
    }

    @Override
    public void refreshBottomFunction(IConversation conversation) {
        // The bottom menus are rebuilt from the presenter's factory for this conversation.
        getBottomView().setFunctions(conversation, mPresenter.getBottomMenusFactory().getMenus(conversation));
    }

    @Override
    public void initTipOperator(ArrayList<AtMeInfo> atMessages) {
        mTipOperator = new AtTipOperator(atMessages);
        mTipOperator.setTvTip(atMessages);
    }

    @Override
    public AtTipOperator getTipOperator() {
        return mTipOperator;
    }

    /** The members' uris, for mentioning them. */
    @Override
    public void initMemberIds(List<Member> members) {
        for (Member member : members) {
            // contains keeps duplicates out across calls, at the cost of a scan of the list per
            // member.
            if (!mMemberIds.contains(member.getUid())) {
                mMemberIds.add(member.getUid());
            }
        }
    }
}

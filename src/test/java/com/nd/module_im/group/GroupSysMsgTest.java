/*
 * Renders raw group system message JSON through BaseSysMsgItemPresenter. The view it is given
 * records every content the presenter sets. Content can be set more than once as user names come
 * back from the sign-in service, so each check waits until the latest one equals the expected tip.
 * Three tips are checked: an invitation by another member, an invitation by the signed-in user
 * with a cut-off list, and a removal.
 */
package com.nd.module_im.group;

import static org.junit.Assert.assertEquals;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Group system messages in a chat: a member-added tip names the inviter and the members by their
 * names on the sign-in service, says "You" when the user invited, and marks a cut-off list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSysMsgTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    /**
     * Returns the last content set, and only after it has matched expected. A tip still showing
     * raw uids never reaches the assertion.
     */
    private static String show(String raw, final String expected) throws Exception {
        final List<CharSequence> shown = new ArrayList<>();
        BaseSysMsgItemPresenter presenter = new BaseSysMsgItemPresenter(new BaseSysMsgItemPresenter.View() {
            @Override
            public void setContent(CharSequence content) {
                shown.add(content);
            }
        });
        presenter.setData(RuntimeEnvironment.getApplication(), new SystemMessageImpl(raw));
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown.isEmpty() && expected.equals(String.valueOf(shown.get(shown.size() - 1)));
            }
        });
        // The presenter is destroyed after each message so that none is left running into the next
        // call.
        presenter.destroy();
        return String.valueOf(shown.get(shown.size() - 1));
    }

    @Test
    public void memberAddedTipNamesInviterAndMembers() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        server.put("/v0.93/users/2002", StandInServer.JSON.createObjectNode().put("nick_name", "Bob"));
        server.put("/v0.93/users/3003", StandInServer.JSON.createObjectNode().put("nick_name", "Carol"));
        // 4004 has a user_name but no nick_name, and the tip shows "dave", so the user name serves
        // when there is no nick name.
        server.put("/v0.93/users/4004", StandInServer.JSON.createObjectNode().put("user_name", "dave"));
        ImTestSupport.signIn("1001");

        // Members are joined by a bare comma in the order given, here 3003 then 4004.
        assertEquals("Bob invited Carol,dave to the group", show(
                "{\"cmd\":\"GRP_MB_ADDED\",\"gid\":5,\"type\":1,\"operator\":\"2002\",\"members\":[3003,4004]}",
                "Bob invited Carol,dave to the group"));
        // The operator 1001 is the signed-in user, so the tip says "You". With has_more set to 1,
        // "..." follows the listed members.
        assertEquals("You invited Carol... to the group", show(
                "{\"cmd\":\"GRP_MB_ADDED\",\"gid\":5,\"type\":1,\"operator\":\"1001\",\"members\":[3003],\"has_more\":1}",
                "You invited Carol... to the group"));
        // The removal tip names the operator and takes the group name from info.gname, not from a
        // lookup by gid.
        assertEquals("Bob removed you from the group Team", show(
                "{\"cmd\":\"NTF_GRP_MB_DELETED\",\"operator\":\"2002\",\"info\":{\"gid\":5,\"gname\":\"Team\"}}",
                "Bob removed you from the group Team"));
    }
}

/*
 * Checks GroupSettingPresenter through a View that records each showLoading and hideLoading call
 * and every detail map it is handed. The test creates a group owned by 7801 with request_policy 2
 * and invite_policy 0 and waits for the group to be known locally. It then delivers a
 * GRP_ROLE_CHANGED system message and waits until the role database holds role 1 for the group.
 * Only then is fetchDetail called, and the resulting detail is checked for the member, the role
 * and both policies. Two renames follow: one pushed straight to the group-change observers, one
 * made on the server and received.
 */
package com.nd.module_im.group.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.module_im.group.setting.presenter.GroupSettingContract;
import com.nd.module_im.group.setting.presenter.impl.GroupSettingPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Group settings: the page gets the group's detail with the user's membership, role and the
 * group's policies as settings, and the new detail when the group is renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingPresenterTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void detailComesWithMembershipRoleAndPolicies() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("7801");
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", "7801")
                .put("request_policy", 2).put("invite_policy", 0);
        // The gid is final so the await callbacks below can read it.
        final long gid = ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asLong();
        // Role 1 carries EDIT_INFO in its perm_list; the detail later reports this as
        // isAllowEditInfo true.
        ObjectNode owner = StandInServer.JSON.createObjectNode().put("role_id", 1).put("role_name", "Owner");
        owner.putArray("perm_list").add("EDIT_INFO");
        // The local group must exist before the role message is sent, so the await below it waits
        // on getLocalGroupByGid.
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null;
            }
        });
        // The group service tells the members of the group's roles; the detail waits for them.
        ObjectNode roles = StandInServer.JSON.createObjectNode().put("cmd", "GRP_ROLE_CHANGED").put("gid", gid);
        // deepCopy puts a separate copy of the role node into role_list.
        roles.putArray("role_list").add(owner.deepCopy());
        // The command is queued on 7801's messages on the group_helper conversation, with sender
        // 0, content_type system/json and the role command serialized as the content string.
        server.add("/users/7801/messages", StandInServer.JSON.createObjectNode().put("conv_id", "group_helper")
                .put("sender", "0").put("content_type", "system/json").put("content", roles.toString()).put("entity_type", 0));
        ImTestSupport.receive();
        // Fetching the detail before role 1 is stored for this gid could yield a detail without
        // role info, so the test waits on the role database first.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(RuntimeEnvironment.getApplication(), gid, 1) != null;
            }
        });

        // Every detail handed to showDetail is kept in order; later checks read the last one.
        final List<Map<String, Object>> shown = new ArrayList<>();
        final List<String> loading = new ArrayList<>();
        GroupSettingPresenter presenter = new GroupSettingPresenter(new GroupSettingContract.View() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void showLoading() {
                loading.add("show");
            }

            @Override
            public void hideLoading() {
                loading.add("hide");
            }

            @Override
            public void showDetail(Map<String, Object> detail) {
                shown.add(detail);
            }

            @Override
            public void onGroupRemoved() {
            }
        }, gid);
        // The presenter reports through the recording view, so everything after this call is
        // checked by polling the two lists.
        presenter.fetchDetail(true);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A detail may be shown more than once; the poll waits for hideLoading and for a
                // last detail whose role info is filled in, not merely the first detail.
                return !shown.isEmpty() && loading.contains("hide")
                        && shown.get(shown.size() - 1).get("group_member_role_info") != null;
            }
        });
        Map<String, Object> detail = shown.get(shown.size() - 1);
        // showLoading must be the first call recorded.
        assertEquals("show", loading.get(0));
        assertEquals("7801", ((GroupMember) detail.get("group_member")).getUri());
        // The member uri is the signed-in owner 7801, and the role carries the edit permission
        // given in perm_list.
        assertTrue(((RoleInfo) detail.get("group_member_role_info")).isAllowEditInfo());
        // The request_policy 2 sent at creation must come back as MANUAL, and invite_policy 0 as
        // Boolean.TRUE.
        assertEquals(GroupJoinRequestPolicy.MANUAL, detail.get("request_policy"));
        assertEquals(Boolean.TRUE, detail.get("invite_policy"));

        // A change that names only the changed field reaches the page too.
        Map<String, Object> renamed = new HashMap<>();
        renamed.put("gname", "Team 3");
        // Each registered observer is called directly with a map holding only gname; some detail
        // shown afterwards must carry Team 3.
        for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
            observer.onGroupInfoChange(MyGroups.getInstance().getLocalGroupByGid(gid), renamed);
        }
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any detail may carry the new name, not only the last, since a later detail can
                // follow it.
                for (Map<String, Object> detail : shown) {
                    if ("Team 3".equals(detail.get("gname"))) {
                        return true;
                    }
                }
                return false;
            }
        });

        // A rename made on the server and then received must end up as the last detail shown, with
        // gname Team 2.
        ImTestSupport.request("PATCH", "https://im-group.platform.example/v0.2/groups/" + gid,
                StandInServer.JSON.createObjectNode().put("gname", "Team 2"));
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Team 2".equals(shown.get(shown.size() - 1).get("gname"));
            }
        });
        // The presenter is detached before tearDown signs out.
        presenter.detach();
    }
}

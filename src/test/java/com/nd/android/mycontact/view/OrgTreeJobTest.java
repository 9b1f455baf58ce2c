/*
 * Checks OrgTreeView_New against the server's org endpoints. openTree serves one child org and one
 * user under node 10 and shows that node as the single root. row() both builds a row and clicks
 * it, since the tree loads children asynchronously. ImTestSupport.await then polls until the
 * adapter reaches the expected row count. Row clicks either start an IM chat or, in select mode,
 * toggle a user in the shared ListenersManager. tearDown resets that user so the selection does
 * not carry into other tests.
 */
package com.nd.android.mycontact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.activity.MyContactActivity;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.tree.node.OrgTreeNode;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Collections;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The contact library's org tree in the running app: a tapped org loads its child orgs and users
 * from the UC server, user rows show the org code as the IM component's settings say, and a tap on
 * a user opens the user's chat (or chooses the user in select mode).
 */
@RunWith(RobolectricTestRunner.class)
public class OrgTreeJobTest {
    @After
    public void tearDown() {
        // Resets user 3003's entry in the shared ListenersManager, which the select-mode test
        // toggles.
        ListenersManager.getInstance().removeOrAdd(3003, false, false);
    }

    private static ObjectNode item(String text) throws Exception {
        // Parses the text with the server's own JSON mapper; the cast requires the text to be a
        // JSON object, as server.add expects.
        return (ObjectNode) StandInServer.JSON.readTree(text);
    }

    /**
     * Node 10 of org 1 gets one child org, Sales (node 11, user_amount 4), and one user, carol,
     * with nick Caz and org code E17. Node 11 gets nothing, which the select-mode test relies on.
     * Only the root row shows until it is tapped.
     */
    private OrgTreeView_New openTree(Activity page) throws Exception {
        StandInServer server = ImTestSupport.startServer();
        String node = "/v0.93/organizations/1/orgnodes/10/";
        server.add(node + "childnodes", item("{\"org_id\":1,\"node_id\":11,\"node_name\":\"Sales\",\"user_amount\":4}"));
        server.add(node + "users", item("{\"user_id\":3003,\"user_name\":\"carol\",\"nick_name\":\"Caz\","
                + "\"org_exinfo\":{\"org_user_code\":\"E17\"}}"));
        OrgNode root = new OrgNode();
        root.setOrgId(1);
        root.setNodeId(10);
        root.setNodeName("Head office");
        OrgTreeView_New tree = new OrgTreeView_New(page);
        // The tree is made the page's content so its rows can be inflated and clicked inside a
        // real window.
        page.setContentView(tree);
        tree.setRoots(Collections.singletonList(new OrgTreeNode(root)));
        return tree;
    }

    private static View row(ListView list, int position) {
        // A null convertView forces a freshly bound row. The click passes the position as the id
        // too, and the view is returned so callers can check both its text and the click's effect.
        View view = list.getAdapter().getView(position, null, list);
        list.performItemClick(view, position, position);
        return view;
    }

    @Test
    public void aTappedOrgLoadsItsOrgsAndUsersAndATappedUsersChatOpens() throws Exception {
        // The chat opened below comes from the IM component registered under com.nd.social.im, so
        // that component must be the one the app created.
        assertTrue(AppFactory.instance().getComponent("com.nd.social.im") instanceof IMComponent);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final OrgTreeView_New tree = openTree(page);
        // The tap on the root starts an asynchronous load. The await waits for 3 rows: Head
        // office, then Sales, then carol.
        row(tree.listView, 0);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tree.listView.getAdapter().getCount() == 3;
            }
        });
        View org = tree.listView.getAdapter().getView(1, null, tree.listView);
        assertEquals("Sales", ((TextView) org.findViewById(R.id.id_treenode_label)).getText().toString());
        // The child org's user_amount, 4, is shown as its count.
        assertEquals("4", ((TextView) org.findViewById(R.id.id_treenode_usercount)).getText().toString());
        // The app's configuration of the IM component's org tree page hides org codes (im_org_code_visable).
        View user = row(tree.listView, 2);
        // The label is name(nick), "carol(Caz)", with no org code E17 appended.
        assertEquals("carol(Caz)", ((TextView) user.findViewById(R.id.treenode_user_label)).getText().toString());
        // as a friend row does, the IM component opens the user's chat
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The chat is addressed by the user's id as a string, "3003", and is marked as not a
        // group.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3003", chat.getStringExtra("chatter_uri"));
        assertFalse(chat.getBooleanExtra("is_group", true));
    }

    @Test
    public void theOrgTreePageOpensFromTheImLinkWithTheUsersOrganization() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // User 5201's record places the user in org 1, named Head office. The IM link's tree
        // starts from node 0 of that org, whose users and child Sales are served here. Sales (node
        // 11) has users only.
        server.put("/v0.93/users/5201", item("{\"org_exinfo\":{\"org_id\":1,\"org_name\":\"Head office\"}}"));
        server.add("/v0.93/organizations/1/orgnodes/0/childnodes", item("{\"org_id\":1,\"node_id\":11,\"node_name\":\"Sales\"}"));
        server.add("/v0.93/organizations/1/orgnodes/0/users", item("{\"user_id\":3003,\"user_name\":\"carol\"}"));
        server.add("/v0.93/organizations/1/orgnodes/11/users", item("{\"user_id\":3004,\"user_name\":\"dave\"}"));
        ImTestSupport.signIn("5201");
        Application app = RuntimeEnvironment.getApplication();
        // The org_tree link goes through the IM component. Idling the main looper lets the start
        // happen, and the started intent is then built into a MyContactActivity.
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/org_tree");
        shadowOf(Looper.getMainLooper()).idle();
        final MyContactActivity page = Robolectric.buildActivity(MyContactActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The tree is the first and only child the page puts in its content frame.
        final OrgTreeView_New tree = (OrgTreeView_New) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tree.listView.getAdapter().getCount() == 1;
            }
        });
        // Before any tap there is one row, the org root, and the page title comes from the user's
        // org_name.
        assertEquals("Head office", page.getTitle().toString());
        row(tree.listView, 0);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tree.listView.getAdapter().getCount() == 3;
            }
        });
        View org = tree.listView.getAdapter().getView(1, null, tree.listView);
        assertEquals("Sales", ((TextView) org.findViewById(R.id.id_treenode_label)).getText().toString());
        // "Sales" has users and no sub-nodes: it opens with its users.
        row(tree.listView, 1);
        // Sales' user dave is inserted directly below Sales, making 4 rows: root, Sales, dave,
        // carol.
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tree.listView.getAdapter().getCount() == 4;
            }
        });
        View user = tree.listView.getAdapter().getView(2, null, tree.listView);
        assertEquals("dave", ((TextView) user.findViewById(R.id.treenode_user_label)).getText().toString());
        // Sign-out happens in the body because tearDown does not do it.
        ImTestSupport.signOut();
    }

    @Test
    public void inSelectModeAUserTapChoosesOrDropsTheUserAndAnOrgWithoutChildrenStaysFolded() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final OrgTreeView_New tree = openTree(page);
        // Select mode must be on before the taps, so that a user row toggles the selection instead
        // of opening a chat.
        tree.setSelectMode(true);
        row(tree.listView, 0);
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tree.listView.getAdapter().getCount() == 3;
            }
        });
        // The first tap on carol adds 3003 and the second removes it. Neither starts an activity,
        // which the null check below confirms.
        row(tree.listView, 2);
        assertTrue(ListenersManager.getInstance().isExistUser(3003));
        row(tree.listView, 2);
        assertFalse(ListenersManager.getInstance().isExistUser(3003));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // "Sales" has no children on the server: the tree keeps its three rows.
        row(tree.listView, 1);
        // With nothing served for node 11, the wait and the looper idle give the load time to
        // finish; it still adds no rows.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tree.listView.getAdapter().getCount());
        // With item clicks disabled, tapping the expanded root neither folds nor reloads it, so
        // the count stays 3.
        tree.setItemClickEnabled(false);
        row(tree.listView, 0);
        assertEquals(3, tree.listView.getAdapter().getCount());
    }
}

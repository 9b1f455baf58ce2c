/*
 * Shows an organization tree in a ListView that fills this frame, and loads an org node's children
 * on demand. The constructor wires the list to a TreeAdapter and to a click listener that gets
 * both this view and the adapter. Loading makes two UC server requests on an io thread, one for
 * child orgs and one for users. On the main thread it then appends the mapped nodes, expands the
 * node and refreshes the adapter.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.mycontact.tree.TreeAdapter;
import com.nd.android.mycontact.tree.node.OrgTreeNode;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.android.mycontact.tree.node.UserTreeNode;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The organization tree: its rows in a list, a tap on an org whose children are not loaded yet loads its child
 * orgs and users from the UC server; in select mode a tap on a user chooses or drops the user.
 */
public class OrgTreeView_New extends FrameLayout {
    private static final String TAG = "OrgTreeView_New";

    boolean itemClickEnabled = true;
    boolean selectMode;
    final ListView listView;
    final TreeAdapter treeListAdapter;

    public OrgTreeView_New(Context context) {
        this(context, null);
    }

    public OrgTreeView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView);
        treeListAdapter = new TreeAdapter(context, false);
        listView.setAdapter(treeListAdapter);
        listView.setOnItemClickListener(new OrgTreeItemClickListener(this, treeListAdapter));
    }

    public void setRoots(List<? extends TreeNode2> roots) {
        treeListAdapter.setRoots(roots);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setItemClickEnabled(boolean enabled) {
        itemClickEnabled = enabled;
    }

    /**
     * Loads the node's children into this view's adapter through loadChildren.
     */
    void ShowPage(TreeNode2 node, int position) {
        loadChildren(treeListAdapter, node);
    }

    /**
     * Loads an org node's child orgs and users, adds them under the node and expands it. Other nodes, and
     * failures, leave the tree as it is.
     */
    static void loadChildren(final TreeAdapter adapter, final TreeNode2 node) {
        // Only an OrgTreeNode carries an OrgNode to query, so any other node returns before any
        // request is made.
        if (!(node instanceof OrgTreeNode)) {
            return;
        }
        final OrgNode org = ((OrgTreeNode) node).getOrgNode();
        // The server calls run on an io thread, and the node and adapter change only on the main
        // thread, where list adapters must be updated.
        Observable.create(new Observable.OnSubscribe<List<TreeNode2>>() {
            @Override
            public void call(Subscriber<? super List<TreeNode2>> subscriber) {
                // Children are emitted only after both lists are read, so a failed request or a
                // failed item mapping sends onError and adds none of them.
                try {
                    List<TreeNode2> children = new ArrayList<TreeNode2>();
                    // Child orgs go into the list before users, so a node's orgs come before its
                    // users among its children.
                    for (JsonNode item : getItems(org, "childnodes")) {
                        children.add(new OrgTreeNode(MAPPER.treeToValue(item, OrgNode.class)));
                    }
                    for (JsonNode item : getItems(org, "users")) {
                        children.add(new UserTreeNode(MAPPER.treeToValue(item, User.class)));
                    }
                    subscriber.onNext(children);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TreeNode2>>() {
                    @Override
                    public void call(List<TreeNode2> children) {
                        for (TreeNode2 child : children) {
                            node.addChild(child);
                        }
                        node.setExpanded(true);
                        // Tells the list that its data changed, so the expanded node's new rows
                        // appear.
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.w(TAG, "load org node children: " + throwable.getMessage());
                    }
                });
    }

    /**
     * One shared mapper parses the replies and converts the items for every load; Jackson allows
     * this across threads once the mapper is configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Fetches one kind of child list of the node and returns its items array; for kind users, org
     * 5 and node 12, the path ends organizations/5/orgnodes/12/users. A reply without items gives
     * a missing node, which iterates as empty.
     */
    private static JsonNode getItems(OrgNode org, String kind) throws Exception {
        ClientResource resource = new ClientResource("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/" + kind);
        resource.bindArgument("org_id", org.getOrgId());
        resource.bindArgument("node_id", org.getNodeId());
        return MAPPER.readTree(resource.get()).path("items");
    }
}

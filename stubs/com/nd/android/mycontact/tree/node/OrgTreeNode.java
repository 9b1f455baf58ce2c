/* Stand-in for the contact library's org node (not served): a node of the organization, with its user count. */
package com.nd.android.mycontact.tree.node;

import com.nd.smartcan.accountclient.core.OrgNode;

public class OrgTreeNode extends CountTreeNode {
    private final OrgNode mOrgNode;

    public OrgTreeNode(OrgNode orgNode) {
        super(orgNode.getNodeId(), orgNode.getNodeName(), orgNode.getUserAmount());
        mOrgNode = orgNode;
    }

    public OrgNode getOrgNode() {
        return mOrgNode;
    }
}

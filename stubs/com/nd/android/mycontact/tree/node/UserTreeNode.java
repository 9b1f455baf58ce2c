/* Stand-in for the contact library's user node (not served): a user of an org. */
package com.nd.android.mycontact.tree.node;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;

public class UserTreeNode extends TreeNode2 {
    private final User mUser;

    public UserTreeNode(User user) {
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    @Override
    public long getId() {
        return mUser.getUid();
    }

    @Override
    public String getName() {
        return UserHelper.getUserDisplayName(mUser);
    }
}

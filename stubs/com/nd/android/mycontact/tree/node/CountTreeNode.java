/* Stand-in for the contact library's count node (not served): a named row that shows a number of users. */
package com.nd.android.mycontact.tree.node;

public class CountTreeNode extends TreeNode2 {
    private final long mId;
    private final String mName;
    private final long mUserCount;

    public CountTreeNode(long id, String name, long userCount) {
        mId = id;
        mName = name;
        mUserCount = userCount;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    public long getUserCount() {
        return mUserCount;
    }
}

/*
 * Opens the organization tree page through one eagerly created instance, which starts the activity
 * by its class name with an explicit intent.
 */
package com.nd.android.mycontact;

import android.content.Context;
import android.content.Intent;

/**
 * The contact library's entry to the organization tree page
 * (com.nd.android.mycontact.activity.MyContactActivity).
 */
public final class OrgTreeManager {
    private static final OrgTreeManager INSTANCE = new OrgTreeManager();
    private static final String ORG_TREE_PAGE = "com.nd.android.mycontact.activity.MyContactActivity";

    private OrgTreeManager() {
    }

    public static OrgTreeManager getInstance() {
        return INSTANCE;
    }

    public void openOrgTree(Context context) {
        Intent intent = new Intent().setClassName(context, ORG_TREE_PAGE);
        // An application context has no activity task to join, so starting an activity from it
        // needs the new task flag; from an activity, the page joins that activity's task.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

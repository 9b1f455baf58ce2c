/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.commonResource.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import utils.StackManager;

/** Base of the social components' pages: each open page is held by StackManager, so a sign-out closes it. */
public class SocialBaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.pushFragmentActivity(this);
    }

    @Override
    protected void onDestroy() {
        StackManager.pullFragmentActivity(this);
        super.onDestroy();
    }

    /** Gives a menu item its icon. */
    protected void setMenuIconFromSkin(MenuItem item, int resId) {
        if (item != null) {
            item.setIcon(resId);
        }
    }
}

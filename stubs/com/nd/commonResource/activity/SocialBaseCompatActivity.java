/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.commonResource.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/** Base of the social components' pages. */
public class SocialBaseCompatActivity extends AppCompatActivity {

    /** Gives a menu item its icon. */
    protected void setMenuIconFromSkin(MenuItem item, int resId) {
        if (item != null) {
            item.setIcon(resId);
        }
    }
}

/*
 * Links collapsing the search item to leaving the screen, because collapse calls the activity's
 * back handling. Both callbacks return false, which tells the menu item to suppress its own expand
 * or collapse; expansion is only logged.
 */
package com.nd.sdp.android.common.search_widget;

import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {
    final SearchActivity activity;

    SearchExpandListener(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public boolean onMenuItemActionCollapse(MenuItem item) {
        Log.d("SearchActivity", "search view collapse");
        activity.onBackPressed();
        return false;
    }

    @Override public boolean onMenuItemActionExpand(MenuItem item) {
        Log.d("SearchActivity", "search view expand");
        return false;
    }
}

/* Stand-in for CommonBaseCompatActivity of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.common.res;

import android.view.KeyEvent;

public class CommonBaseCompatActivity extends android.support.v7.app.AppCompatActivity {

    /** A key event the container passes to this page first; true when the page consumed it. */
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        return false;
    }
}

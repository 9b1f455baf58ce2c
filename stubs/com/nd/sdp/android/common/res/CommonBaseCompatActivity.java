/* Stand-in for the maker's common resource library class of the same name (not served): only the members the app calls. */
package com.nd.sdp.android.common.res;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

/** Base of the app's pages. */
public class CommonBaseCompatActivity extends AppCompatActivity {
    /** A key event the main container hands on; true when the page has used it (by default it does not). */
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        return false;
    }
}

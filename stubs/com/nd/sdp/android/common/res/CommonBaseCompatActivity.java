/* Stand-in for CommonBaseCompatActivity of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.android.common.res;

public class CommonBaseCompatActivity extends android.support.v7.app.AppCompatActivity {
}

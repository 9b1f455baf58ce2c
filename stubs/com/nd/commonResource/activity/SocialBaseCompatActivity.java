/* Stand-in for SocialBaseCompatActivity of the maker's SDK (not served): only the members the app calls. */
package com.nd.commonResource.activity;

public class SocialBaseCompatActivity extends android.support.v7.app.AppCompatActivity {
}

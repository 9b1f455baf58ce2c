/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.commonResource.activity;

import android.support.v7.app.AppCompatActivity;

/** Base of the social components' pages. */
public class SocialBaseCompatActivity extends AppCompatActivity {
}

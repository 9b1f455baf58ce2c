package com.nd.module_im.common.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the IM component's pages: an app-compat page whose layout holds its own toolbar.
 */
public class BaseIMCompatActivity extends AppCompatActivity {
}

package com.nd.sdf.activityui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdf.activityui.di.component.ActCmp;

/**
 * Base of the activity pages: a page gets what it injects before it is made.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupComponent(ActCmp.instance());
        super.onCreate(savedInstanceState);
    }

    protected abstract void setupComponent(ActCmp cmp);
}

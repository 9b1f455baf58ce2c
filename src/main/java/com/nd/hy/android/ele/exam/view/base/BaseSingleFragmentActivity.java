/*
 * Puts the fragment from onCreateFragment into the activity's content area on first creation only,
 * then calls afterCreate on every creation.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * A page that shows one fragment, the one onCreateFragment makes.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends AppCompatActivity {

    private static final int CONTAINER_ID = android.R.id.content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager brings back the earlier fragment, so adding another
        // here would stack two.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment at once, before afterCreate runs.
            getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, onCreateFragment()).commitNow();
        }
        afterCreate(savedInstanceState);
    }

    protected abstract F onCreateFragment();

    protected abstract void afterCreate(Bundle savedInstanceState);
}

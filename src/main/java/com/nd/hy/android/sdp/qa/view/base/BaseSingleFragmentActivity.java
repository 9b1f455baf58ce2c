package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * Activity that shows one fragment: fills its @Restore fields from the intent's extras, then
 * shows onCreateFragment() unless the fragment came back with the saved state.
 */
public abstract class BaseSingleFragmentActivity extends AppCompatActivity {

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract Fragment onCreateFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getIntent().getExtras(), this);
        afterCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, onCreateFragment())
                    .commit();
        }
    }
}

package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import javax.inject.Inject;

/**
 * A my-study page: its extras restored into its fields, its client from the data component.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    protected ClientApi mClientApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getIntent().getExtras(), this);
    }
}

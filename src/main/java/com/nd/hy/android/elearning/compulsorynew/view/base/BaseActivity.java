package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.elearning.compulsorynew.inject.component.LibsComponent;

/**
 * The component's pages: each is injected by the component's library graph when created.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibsComponent.Instance.get().inject(this);
    }
}

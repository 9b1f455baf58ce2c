/*
 * Adds the fragment made by the subclass as the whole content of the page, on first creation only.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A my-study page that shows one fragment, made by the subclass.
 */
public abstract class BaseSingleFragmentActivity<T extends Fragment> extends BaseActivity {

    protected abstract T onCreateFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager restores the old fragment itself, and adding
        // another here would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, onCreateFragment())
                    .commit();
        }
    }
}

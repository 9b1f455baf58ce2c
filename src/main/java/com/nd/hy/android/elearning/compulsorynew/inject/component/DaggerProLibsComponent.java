package com.nd.hy.android.elearning.compulsorynew.inject.component;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;

/**
 * The library graph of the component's pages (what Dagger generates for it): the base pages have
 * nothing to inject.
 */
public final class DaggerProLibsComponent implements LibsComponent {

    private DaggerProLibsComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseActivity baseActivity) {
    }

    @Override
    public void inject(BaseFragment baseFragment) {
    }

    @Override
    public void inject(BaseDialogFragment baseDialogFragment) {
    }

    public static final class Builder {

        public LibsComponent build() {
            return new DaggerProLibsComponent();
        }
    }
}

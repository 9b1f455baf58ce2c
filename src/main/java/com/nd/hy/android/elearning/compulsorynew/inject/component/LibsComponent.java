/*
 * Declares the injection entry points for the base activity, fragment and dialog fragment, and
 * keeps one shared component in a static field that get creates lazily and init can replace.
 */
package com.nd.hy.android.elearning.compulsorynew.inject.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface LibsComponent {

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialogFragment);

    public static class Instance {

        private static LibsComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Synchronized so that concurrent first calls build only one component; every later call
         * returns the cached one.
         */
        public synchronized static LibsComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProLibsComponent
                        .builder()
                        .build();
            }
            return sComponent;
        }

        /**
         * Overwrites any component already built or cached, so calls to get after this return the
         * given one.
         */
        public static synchronized void init(@NonNull LibsComponent component) {
            sComponent = component;
        }
    }
}

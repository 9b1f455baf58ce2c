/*
 * Defines the three injection entry points for the main base fragment, dialog fragment and
 * activity classes, and holds one process-wide component for them. Callers obtain it through
 * Instance.get, which builds a DaggerProAppComponent on first use unless Instance.init has already
 * supplied one.
 */
package com.nd.ele.android.exp.main.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.main.base.MainBaseDialogFragment;
import com.nd.ele.android.exp.main.base.MainBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    void inject(MainBaseFragment fragment);

    void inject(MainBaseDialogFragment fragment);

    void inject(MainBaseCompatActivity activity);

    class Instance {

        /**
         * Shared by every caller of get; stays null until the first get or init.
         */
        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static AppComponent get() {
            // Lazy creation: only the first call with no component set builds one, and later calls
            // return that same object.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * Replaces the shared component; to take effect everywhere it must run before any get,
         * since earlier callers keep the instance they received.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }

}

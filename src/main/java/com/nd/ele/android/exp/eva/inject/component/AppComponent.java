/*
 * Declares the injection entry points for the base activity, fragment and dialog fragment, and
 * keeps one process-wide component in Instance. That shared component is either supplied through
 * init or built on demand.
 */
package com.nd.ele.android.exp.eva.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.eva.vp.base.EvaBaseCompatActivity;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseDialogFragment;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * App context component
 */
public interface AppComponent {

    void inject(EvaBaseFragment fragment);

    void inject(EvaBaseDialogFragment fragment);

    void inject(EvaBaseCompatActivity activity);

    /**
     * The global instance
     */
    class Instance {
        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The first call without a prior init builds a default DaggerProAppComponent, and every
         * later call returns that same object.
         */
        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * Replaces the shared component, and get returns the new one from then on. Objects
         * injected earlier keep whatever they were given.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }
}

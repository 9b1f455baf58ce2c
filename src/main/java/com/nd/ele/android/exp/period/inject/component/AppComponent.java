/*
 * Lists the period module's classes that can receive injection and keeps one shared component in
 * Instance. get builds the DaggerProAppComponent on first use, unless init has already installed
 * another component.
 */
package com.nd.ele.android.exp.period.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.period.vp.analyse.PeriodDramaAnalyseDirector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseDialogFragment;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The dependency injection associated with this component is singleton.
 *
 */
public interface AppComponent {

    void inject(PeriodDramaAnalyseDirector analyseDirector);

    void inject(PeriodBaseCompatActivity periodBaseCompatActivity);

    void inject(PeriodBaseDialogFragment baseDialogFragment);

    void inject(PeriodBaseFragment baseFragment);

    class Instance {
        /**
         * The shared component that get and init both read and write.
         */
        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * Replaces the shared component; call it before get so that every caller sees the supplied
         * one, because later calls change it only for later callers.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }
}

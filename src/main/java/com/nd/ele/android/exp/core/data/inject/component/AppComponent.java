/*
 * Holds the app-wide AppComponent that injects ExpDataLayerHelper. Instance.get builds a default
 * DaggerProAppComponent on its first call unless init has already stored one, so init must run
 * before the first get to take effect.
 */
package com.nd.ele.android.exp.core.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {
    void inject(ExpDataLayerHelper expDataLayerHelper);

    class Instance {
        private static AppComponent sComponent;

        public Instance() {
            // Never runs; only references the Hack class.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static AppComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProAppComponent
                        .builder()
                        .build();
            }
            return sComponent;
        }

        /**
         * Replaces the stored component for later get calls; objects it already injected keep the
         * values they received.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }
}

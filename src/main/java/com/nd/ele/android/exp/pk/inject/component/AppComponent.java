/*
 * Declares the injection entry points for the three base screen types and keeps one process-wide
 * component in a static field. get() builds a default component on first use unless init() has
 * stored one beforehand.
 */
package com.nd.ele.android.exp.pk.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.pk.vp.base.PkBaseCompatActivity;
import com.nd.ele.android.exp.pk.vp.base.PkBaseDialogFragment;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {
    void inject(PkBaseCompatActivity activity);

    void inject(PkBaseDialogFragment fragment);

    void inject(PkBaseFragment fragment);

    class Instance {
        private static AppComponent sComponent;

        public static AppComponent get() {
            // A null field, including after init(null), leads to a new default component with a
            // fresh DataLayerModule.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder()
                        .build();
            }
            return sComponent;
        }

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Replaces the shared component for later get() calls; callers that already hold the
         * previous component keep using it. No null check runs here despite the annotation.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }
}

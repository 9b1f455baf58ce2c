/*
 * Declares the two injection entry points for the base activity and fragment, and holds one
 * process-wide component in Instance. get builds a DaggerProAppComponent lazily on first use
 * unless init has already installed one. For a custom component to take effect, init must run
 * before the first get.
 */
package com.nd.ele.collection.view.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.collection.view.base.BaseCompatActivity;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Global AppComponent
 */
public interface AppComponent {

    void inject(BaseCompatActivity baseActivity);

    void inject(BaseFragment baseFragment);

    class Instance {
        private static AppComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static AppComponent get() {
            if(sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * @param component AppComponent
         */
        public static void init(@NonNull AppComponent component) {
            // Replaces any component already set; views injected earlier keep the objects they
            // already received.
            sComponent = component;
        }
    }


}

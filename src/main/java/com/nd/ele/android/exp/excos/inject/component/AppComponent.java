/*
 * Declares injection points for the three base screen types and keeps one shared component in a
 * static slot that is built lazily the first time it is asked for.
 */
package com.nd.ele.android.exp.excos.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.excos.vp.base.ExCosBaseCompatActivity;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseDialogFragment;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseFragment;

public interface AppComponent {

    void inject(ExCosBaseFragment exCosBaseFragment);

    void inject(ExCosBaseDialogFragment exCosBaseDialogFragment);

    void inject(ExCosBaseCompatActivity exCosBaseCompatActivity);

    class Instance {

        private static AppComponent sComponent;

        public static AppComponent get() {
            // The default graph is built only when nothing was set first, so an init call before
            // the first get replaces it completely.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * Overwrites any cached component, including one that get has already handed out.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

    }

}

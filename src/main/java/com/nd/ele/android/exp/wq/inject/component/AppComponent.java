/*
 * Declares injection into the three base screen types and keeps one shared component in Instance,
 * which builds a default component on first use unless init stored another one first.
 */
package com.nd.ele.android.exp.wq.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.wq.base.BaseWqCompatActivity;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;

public interface AppComponent {

    public class Instance {
        private static AppComponent sComponent;

        public static AppComponent get() {
            // Not synchronized, so calls racing from several threads could each build a component.
            if (sComponent == null) {
                sComponent = DaggerProAppComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * Takes effect for every later get, so it should run before the first injection.
         */
        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }
    }

    void inject(BaseWqCompatActivity activity);
    void inject(BaseWqDialogFragment fragment);
    void inject(BaseWqFragment fragment);

}

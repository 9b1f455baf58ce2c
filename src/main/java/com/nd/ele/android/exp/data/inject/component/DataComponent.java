/*
 * Exposes one process-wide DataComponent through Instance. get builds the default Dagger component
 * on first use, and init swaps in another component that every later get returns.
 */
package com.nd.ele.android.exp.data.inject.component;

import com.nd.ele.android.exp.data.service.manager.BaseManager;

public interface DataComponent {

    void inject(BaseManager manager);

    class Instance {

        private static DataComponent sComponent;

        /**
         * Builds the default component on first call and keeps it.
         */
        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }

        /**
         * Passing null clears the component, so the next get builds the default again.
         */
        public static void init(DataComponent component) {
            sComponent = component;
        }
    }
}

/*
 * Dependency-injection entry point that fills BaseManager and ServiceManager fields; the nested
 * Instance holds one process-wide component, built lazily on first get() unless init() supplied
 * one earlier.
 */
package com.nd.ele.collection.service.inject.component;

import com.nd.ele.collection.service.impl.ServiceManager;
import com.nd.ele.collection.service.protocol.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {

    void inject(BaseManager manager);

    void inject(ServiceManager serviceManager);

    class Instance {

        private static DataComponent sComponent;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Builds the default component only when none is cached; a component passed to init()
         * before the first get() replaces the default entirely.
         */
        public static DataComponent get() {
            if (sComponent == null) {
                sComponent = DaggerProDataComponent.builder().build();
            }

            return sComponent;
        }

        /**
         * Replacing the component affects only later get() calls; objects already injected keep
         * the values they received.
         */
        public static void init(DataComponent component) {
            Instance.sComponent = component;
        }
    }

}

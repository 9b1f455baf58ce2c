/*
 * Declares injection into the service manager; the nested Instance holds one component for the
 * whole process. Its init and get are synchronized, and get returns null until init runs.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;

/**
 * The holder of the my-study data component the app built.
 */
public interface EleMyStudyManagerComponent {

    void inject(EleMyStudyServiceManager manager);

    class Instance {
        private static ProEleMyStudyComponent sComponent;

        public static synchronized void init(ProEleMyStudyComponent component) {
            sComponent = component;
        }

        public static synchronized ProEleMyStudyComponent get() {
            return sComponent;
        }
    }
}

package com.nd.hy.ele.android.search.request.depend;

import com.nd.hy.ele.android.search.request.EleSearchServiceManager;

/**
 * The search data component and the holder of the one the app built.
 */
public interface EleSearchManagerComponent {

    void inject(EleSearchServiceManager manager);

    class Instance {
        private static EleSearchManagerComponent sComponent;

        public static synchronized void init(EleSearchManagerComponent component) {
            sComponent = component;
        }

        public static synchronized EleSearchManagerComponent get() {
            return sComponent;
        }
    }
}

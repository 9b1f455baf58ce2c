/*
 * Stand-in for the maker's e-learning share library (not served): the share data component and the
 * holder that keeps the one the app built.
 */
package com.nd.hy.android.share.request.depend;

public interface EleShareManagerComponent {

    EleShareDataModule dataModule();

    class Instance {
        private static EleShareManagerComponent sComponent;

        public static void init(EleShareManagerComponent component) {
            sComponent = component;
        }

        public static EleShareManagerComponent get() {
            return sComponent;
        }
    }
}

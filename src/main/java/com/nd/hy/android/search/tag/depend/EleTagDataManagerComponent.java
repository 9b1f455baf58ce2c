/*
 * Component contract for injecting an EleTagServiceManager, with Instance as a process-wide holder
 * for the implementation.
 */
package com.nd.hy.android.search.tag.depend;

import com.nd.hy.android.search.tag.store.EleTagServiceManager;
import com.raizlabs.android.dbflow.annotation.NotNull;

public interface EleTagDataManagerComponent {

    void inject(EleTagServiceManager eleTagServiceManager);

    class Instance {
        private volatile static EleTagDataManagerComponent sEleTagDataManagerComponent = null;

        public static EleTagDataManagerComponent get() {
            return sEleTagDataManagerComponent;
        }

        public static void init(@NotNull EleTagDataManagerComponent dataManagerComponent) {
            // Double-checked locking on a volatile field: the first init with a non-null value
            // wins, and later calls are ignored. get returns null until then.
            if (null == sEleTagDataManagerComponent) {
                synchronized (Instance.class) {
                    if (null == sEleTagDataManagerComponent) {
                        sEleTagDataManagerComponent = dataManagerComponent;
                    }
                }
            }
        }
    }
}

/*
 * Holds the module's base URL in a process-wide singleton. A caller creates a config through
 * Builder, passes it to setInstance, and other code then reads it with getInstance().getBaseUrl().
 * The instance exposes no setter, so the URL is fixed once build returns.
 */
package com.nd.ele.collection.service.config;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

public class CollectionDataConfig {

    private String mBaseUrl;

    public CollectionDataConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stays null until setInstance receives a non-null config, so getInstance called earlier
     * returns null.
     */
    private static CollectionDataConfig sInstance;

    public static CollectionDataConfig getInstance() {
        return sInstance;
    }

    public static void setInstance(CollectionDataConfig instance) {
        // A null argument is only logged. The previously stored instance, if any, stays in place.
        if (instance != null) {
            sInstance = instance;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }


    public static class Builder {
        private String mBaseUrl;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        private void apply(CollectionDataConfig instance) {
            instance.mBaseUrl = mBaseUrl;
        }

        /**
         * Creates a fresh instance on each call. A later setBaseUrl on the same builder therefore
         * changes only configs built afterwards.
         */
        public CollectionDataConfig build() {
            CollectionDataConfig instance = new CollectionDataConfig();
            apply(instance);
            return instance;
        }
    }

    public String getBaseUrl() {
        return this.mBaseUrl;
    }
}

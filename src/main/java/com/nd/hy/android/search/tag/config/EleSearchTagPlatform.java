/*
 * Holds the tag component's platform settings (app key, base URL, environment) as one process-wide
 * instance. A Builder collects the values, and build() copies them into a new object. setInstance
 * stores that object as the shared one, and getInstance returns it.
 */
package com.nd.hy.android.search.tag.config;

import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleSearchTagPlatform {

    /**
     * Null until setInstance receives a non-null value, so callers of getInstance must handle
     * null.
     */
    private static EleSearchTagPlatform sInstance;
    private String mAppKey;
    private String mBaseUrl;
    private ProtocolConstant.ENV_TYPE mEnvironment;

    public static EleSearchTagPlatform getInstance() {
        return sInstance;
    }

    public static void setInstance(@NonNull EleSearchTagPlatform eleSearchTagPlatform) {
        // Despite @NonNull, null is checked at runtime. A null argument is logged, and the
        // previous instance is kept.
        if (eleSearchTagPlatform != null) {
            sInstance = eleSearchTagPlatform;
            Ln.d(sInstance.toString());
        } else {
            Ln.e("EleSearchTagPlatform instance is null. it must not null");
        }
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getBaseUrl() {
        Ln.d("EleSearchTagPlatform getBaseUrl mBaseUrl is " + mBaseUrl);
        return mBaseUrl;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return mEnvironment;
    }

    @Override
    public String toString() {
        // The environment is not included in this text.
        return "{mAppKey:" + mAppKey + ", mBaseUrl:" + mBaseUrl + "}";
    }

    public static class Builder {

        private String mAppKey;
        private String mBaseUrl;
        private ProtocolConstant.ENV_TYPE mEnvironment;

        private void apply(EleSearchTagPlatform tagPlatform) {
            tagPlatform.mAppKey = mAppKey;
            tagPlatform.mBaseUrl = mBaseUrl;
            tagPlatform.mEnvironment = mEnvironment;
        }

        /**
         * Each call returns a new object with the builder's current values, so one builder can
         * produce several instances. Unset fields stay null.
         */
        public EleSearchTagPlatform build() {
            EleSearchTagPlatform tagPlatform = new EleSearchTagPlatform();
            apply(tagPlatform);
            return tagPlatform;
        }

        public Builder setAppKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setEnvironment(ProtocolConstant.ENV_TYPE envType) {
            mEnvironment = envType;
            return this;
        }
    }
}

/*
 * Serializable holder for the PK id of a random match, so it can travel in intent extras and
 * fragment arguments. It is filled only through Builder. Each call to build copies the id into a
 * new config.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import java.io.Serializable;

public class PkRandomMatchConfig implements Serializable {

    private String mPkId;

    public String getPkId() {
        return mPkId;
    }

    public PkRandomMatchConfig() {
    }

    public static class Builder {
        private String mPkId;

        private void apply(PkRandomMatchConfig config) {
            config.mPkId = mPkId;
        }

        public PkRandomMatchConfig build() {
            PkRandomMatchConfig config = new PkRandomMatchConfig();
            apply(config);
            return config;
        }

        /**
         * Returns the same builder so calls can be chained; a null id is kept as null.
         */
        public Builder setPkId(String pkId) {
            mPkId = pkId;
            return this;
        }
    }


}

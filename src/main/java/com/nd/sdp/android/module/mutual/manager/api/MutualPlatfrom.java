/*
 * Lists the server environments, and each constant overrides the four IPlatform getters to return
 * its gateway, old, recommend and tag base URLs. Config.PLATFORM selects one, FORMAL by default.
 * BaseManager passes the chosen URLs to its API client builders when it first builds each one.
 * PARTY_HOME and TEST100 return null for the recommend and tag URLs.
 */
package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 各环境的接口地址
 */
@Deprecated
public enum MutualPlatfrom implements IPlatform{
    /**
     * Development endpoints. Only the recommend URL carries a trailing slash, a layout that the
     * test, pre-release and production entries share.
     */
    DEV {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://gateway.dev.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://legacy-api.dev.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.dev.example/";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.dev.example";
        }
    },

    /**
     * Test endpoints, laid out like DEV.
     */
    TEST {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://gateway.test.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://legacy-api.test.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.test.example/";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.test.example";
        }
    },

    /**
     * Pre-release endpoints, laid out like DEV.
     */
    PRE_FORMAL {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://gateway.beta.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://legacy-api.beta.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.beta.example/";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.beta.example";
        }
    },

    /**
     * Production endpoints and the default value of Config.PLATFORM. BaseManager uses them unless
     * Config.PLATFORM is reassigned before the first API call.
     */
    FORMAL {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://gateway.prod.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://legacy-api.prod.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.prod.example/";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.prod.example";
        }
    },

    /**
     * Unlike the entries above, its gateway URL also ends in a slash.
     */
    AWS {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://gateway.aws.example/";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://legacy-api.aws.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return "http://recommend.aws.example/";
        }

        @Override
        public String getTagBaseUrl() {
            return "http://tag.aws.example";
        }
    },

    /**
     * Its gateway URL carries a /gateapi path, and it supplies no recommend or tag endpoint.
     */
    PARTY_HOME {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://gateway.party.example/gateapi";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://legacy-api.party.example";
        }

        // Returns null, so the recommend and tag builders in BaseManager get a null endpoint when
        // this constant is selected.
        @Override
        public String getRecommendBaseUrl() {
            return null;
        }

        @Override
        public String getTagBaseUrl() {
            return null;
        }
    },
    /**
     * Like PARTY_HOME, supplies only the gateway and old URLs and returns null for the other two.
     */
    TEST100 {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return "http://gateway.test100.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://legacy-api.test100.example";
        }

        @Override
        public String getRecommendBaseUrl() {
            return null;
        }

        @Override
        public String getTagBaseUrl() {
            return null;
        }
    };

    MutualPlatfrom(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

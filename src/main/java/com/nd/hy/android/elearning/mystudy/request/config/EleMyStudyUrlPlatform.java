/*
 * Lists the server environments the module can talk to. Each one supplies a general base URL, a
 * service base URL, an enroll base URL and a mock flag. The data module reads the selected
 * constant through its static PLATFORM field. It asks that constant for a fallback URL whenever
 * the app configuration has no host. Every constant overrides all four methods in its own body.
 */
package com.nd.hy.android.elearning.mystudy.request.config;

import com.nd.sdp.imapp.fix.Hack;

public enum EleMyStudyUrlPlatform implements BaseUrlPlatform {
    /**
     * This is the only constant whose isMock is true. In that case the data module builds
     * MockClientApi and never reads these URLs, which are the same as DEV's.
     */
    MOCK {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return DEV_BASE_URL_SERVICE;
        }

        @Override
        public String getBaseEnrollUrl() {
            return DEV_BASE_URL_ENROLL;
        }

        @Override
        public boolean isMock() {
            // This is the only true value in the enum. Every provider in the data module checks it
            // before looking at any URL.
            return true;
        }
    },
    /**
     * Shares all three URLs with MOCK but reports that it is not a mock, so its requests go over
     * the network.
     */
    DEV {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return DEV_BASE_URL_SERVICE;
        }

        @Override
        public String getBaseEnrollUrl() {
            return DEV_BASE_URL_ENROLL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    TEST {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return TEST_BASE_URL_SERVICE;
        }

        @Override
        public String getBaseEnrollUrl() {
            return TEST_BASE_URL_ENROLL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    /**
     * Backed by the FORMAL_* constants.
     */
    PRE_FORMAL {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return FORMAL_BASE_URL_SERVICE;
        }

        @Override
        public String getBaseEnrollUrl() {
            return FORMAL_BASE_URL_ENROLL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    /**
     * Backed by the RELEASE_* constants. Its general URL string is also the one DYEJIA returns.
     */
    RELEASE {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return RELEASE_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return RELEASE_BASE_URL_SERVICE;
        }

        @Override
        public String getBaseEnrollUrl() {
            return RELEASE_BASE_URL_ENROLL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    /**
     * Its service URL string equals its general URL. So when no configured host overrides them,
     * service calls and general calls go to the same host.
     */
    AWS {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            return AWS_BASE_URL_SERVICE;
        }

        @Override
        public String getBaseEnrollUrl() {
            return AWS_BASE_URL_ENROLL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    /**
     * Supplies only a general base URL.
     */
    DYEJIA {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseUrl() {
            return DYEJIA_BASE_URL;
        }

        @Override
        public String getBaseServiceUrl() {
            // Returns null. So with DYEJIA selected and no configured host, the data module's
            // service, enroll and collect providers pass null to the API builder.
            return null;
        }

        @Override
        public String getBaseEnrollUrl() {
            return null;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };

    //灌注测试环境
    private static final String DEV_BASE_URL = "http://gw.alpha.example/";
    /**
     * Each environment keeps its service URL and enroll URL next to its base URL. These constants
     * are private, so other code can reach them only through the enum methods.
     */
    private static final String DEV_BASE_URL_SERVICE = "http://svc.alpha.example/";
    private static final String DEV_BASE_URL_ENROLL = "http://reg.alpha.example/";
    //测试环境
    private static final String TEST_BASE_URL = "http://gw.bravo.example/";
    private static final String TEST_BASE_URL_SERVICE = "http://svc.bravo.example/";
    private static final String TEST_BASE_URL_ENROLL = "http://reg.bravo.example/";
    //预灌注环境
    private static final String FORMAL_BASE_URL = "http://gw.charlie.example/";
    private static final String FORMAL_BASE_URL_SERVICE = "http://svc.charlie.example/";
    private static final String FORMAL_BASE_URL_ENROLL = "http://reg.charlie.example/";
    //灌装环境
    private static final String RELEASE_BASE_URL = "http://gw.delta.example/";
    private static final String RELEASE_BASE_URL_SERVICE = "http://svc.delta.example/";
    private static final String RELEASE_BASE_URL_ENROLL = "http://reg.delta.example/";
    //awsca环境
    private static final String AWSCA_BASE_URL = "http://svc.echo.example/";
    //aws环境
    private static final String AWS_BASE_URL = "http://gw.foxtrot.example/";
    private static final String AWS_BASE_URL_SERVICE = "http://gw.foxtrot.example/";
    private static final String AWS_BASE_URL_ENROLL = "http://reg.foxtrot.example/";
    /**
     * DYEJIA has a single URL, with no service or enroll counterpart.
     */
    private static final String DYEJIA_BASE_URL = "http://gw.delta.example/";

    EleMyStudyUrlPlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/*
 * Constants for each environment's base URLs, plus the contract an environment object fulfils.
 * Five environments declare three hosts each: a my-study gateway, a my-study service and an enroll
 * gateway. The last two environments declare a gateway only. The interface asks for one URL getter
 * per host kind, plus isMock.
 */
package com.nd.hy.android.elearning.mystudy.request.config;

/**
 * Where the my-study services of an environment run.
 */
public interface BaseUrlPlatform {

    String DEV_BASE_URL = "http://elearning-mystudy-gateway.dev.web.platform.example";
    String DEV_BASE_URL_SERVICE = "http://elearning-mystudy-service.dev.web.platform.example";
    String DEV_BASE_URL_ENROLL = "http://elearning-enroll-gateway.dev.web.platform.example";
    String TEST_BASE_URL = "http://elearning-mystudy-gateway.qa.web.platform.example";
    String TEST_BASE_URL_SERVICE = "http://elearning-mystudy-service.qa.web.platform.example";
    String TEST_BASE_URL_ENROLL = "http://elearning-enroll-gateway.qa.web.platform.example";
    String FORMAL_BASE_URL = "http://elearning-mystudy-gateway.beta.web.platform.example";
    String FORMAL_BASE_URL_SERVICE = "http://elearning-mystudy-service.beta.web.platform.example";
    String FORMAL_BASE_URL_ENROLL = "http://elearning-enroll-gateway.beta.web.platform.example";
    String RELEASE_BASE_URL = "http://elearning-mystudy-gateway.edu.web.platform.example";
    String RELEASE_BASE_URL_SERVICE = "http://elearning-mystudy-service.edu.web.platform.example";
    String RELEASE_BASE_URL_ENROLL = "http://elearning-enroll-gateway.edu.web.platform.example";
    String AWS_BASE_URL = "http://elearning-mystudy-gateway.aws.platform.example";
    String AWS_BASE_URL_SERVICE = "http://elearning-mystudy-service.aws.platform.example";
    String AWS_BASE_URL_ENROLL = "http://elearning-enroll-gateway.aws.platform.example";
    /**
     * This environment and the next declare only a gateway constant, with no service or enroll
     * counterpart here.
     */
    String AWSCA_BASE_URL = "http://elearning-mystudy-gateway.awsca.platform.example";
    String DYEJIA_BASE_URL = "http://elearning-mystudy-gateway.dyejia.platform.example";

    /**
     * There is one getter per host kind, matching the three constants that most environments above
     * declare.
     */
    String getBaseUrl();

    String getBaseServiceUrl();

    String getBaseEnrollUrl();

    boolean isMock();
}

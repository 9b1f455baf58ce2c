package com.nd.hy.android.elearning.mystudy.request;

/**
 * Builds the my-study services' REST clients the way the search tag library builds its own.
 */
public class ClientApiGenerator extends com.nd.hy.android.search.tag.service.ClientApiGenerator {
}

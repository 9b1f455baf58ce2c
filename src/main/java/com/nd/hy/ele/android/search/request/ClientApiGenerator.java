package com.nd.hy.ele.android.search.request;

/**
 * Builds the search service's REST clients the way the search tag library builds its own.
 */
public class ClientApiGenerator extends com.nd.hy.android.search.tag.service.ClientApiGenerator {
}

package com.nd.android.common.update;

/**
 * What a version check found.
 */
public enum UpdateState {
    LATEST, NEED_FORCE_UPDATE, NEED_UNFORCE_UPDATE, REQUEST_ERROR, PARSE_JSON_ERROR, NET_ERROR, OTHER_ERROR
}

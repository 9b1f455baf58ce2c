package com.nd.hy.android.elearning.compulsorynew.data.protocol;

/**
 * The compulsory learning service's requests (the pages that send them are not in this app).
 */
public interface ClientApiV2 {
}

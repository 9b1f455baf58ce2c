package com.nd.hy.android.elearning.compulsorynew.initial;

/**
 * Where the compulsory learning service and the e-learning service run.
 */
public interface IPlatform {

    String getBaseUrl();

    String getEleBaseUrl();
}

/*
 * Gives a client configuration's base URL as a String.
 */
package com.nd.ele.collection.service.protocol;

public interface IClientConfig {

    String getBaseUrl();
}

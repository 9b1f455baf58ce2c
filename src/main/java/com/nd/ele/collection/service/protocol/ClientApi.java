package com.nd.ele.collection.service.protocol;

/**
 * The client of the host set in EleCollectionConfig; no call goes through it yet.
 */
public interface ClientApi {
}

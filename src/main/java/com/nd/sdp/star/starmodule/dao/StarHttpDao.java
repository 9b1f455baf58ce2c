package com.nd.sdp.star.starmodule.dao;

import java.util.Map;

/**
 * The star module's REST access: a request of a type to a URL template whose ${name} arguments
 * come from args, with an optional body, answered as an object of a class.
 */
@SuppressWarnings("unchecked")
public interface StarHttpDao {
    enum RequestType {
        GET, POST, PUT, PATCH, DELETE
    }

    <T> T doRequest(RequestType type, String uri, Object body, Map<String, Object> args, Class<? extends T> responseClass)
            throws Exception;

    default <T> T doGet(String uri, Map args, Class<? extends T> responseClass) throws Exception {
        return doRequest(RequestType.GET, uri, null, (Map<String, Object>) args, responseClass);
    }

    default <T> T doPost(String uri, Object body, Map args, Class<? extends T> responseClass) throws Exception {
        return doRequest(RequestType.POST, uri, body, (Map<String, Object>) args, responseClass);
    }

    default <T> T doPut(String uri, Object body, Map args, Class<? extends T> responseClass) throws Exception {
        return doRequest(RequestType.PUT, uri, body, (Map<String, Object>) args, responseClass);
    }

    default <T> T doPatch(String uri, Object body, Map args, Class<? extends T> responseClass) throws Exception {
        return doRequest(RequestType.PATCH, uri, body, (Map<String, Object>) args, responseClass);
    }

    default <T> T doDelete(String uri, Map args, Class<? extends T> responseClass) throws Exception {
        return doRequest(RequestType.DELETE, uri, null, (Map<String, Object>) args, responseClass);
    }
}

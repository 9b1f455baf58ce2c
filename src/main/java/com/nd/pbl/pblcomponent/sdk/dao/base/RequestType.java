package com.nd.pbl.pblcomponent.sdk.dao.base;

/** The HTTP methods of BaseDao.doRequest. */
public enum RequestType {
    GET, POST, PUT, PATCH, DELETE
}

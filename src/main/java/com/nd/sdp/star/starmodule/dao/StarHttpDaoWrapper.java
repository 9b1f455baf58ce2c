package com.nd.sdp.star.starmodule.dao;

import java.util.Map;

/** A REST access that hands every request to another one; subclasses change what passes. */
public class StarHttpDaoWrapper implements StarHttpDao {
    private final StarHttpDao mDao;

    public StarHttpDaoWrapper(StarHttpDao dao) {
        mDao = dao;
    }

    @Override
    public <T> T doRequest(RequestType type, String uri, Object body, Map<String, Object> args, Class<? extends T> responseClass)
            throws Exception {
        return mDao.doRequest(type, uri, body, args, responseClass);
    }
}

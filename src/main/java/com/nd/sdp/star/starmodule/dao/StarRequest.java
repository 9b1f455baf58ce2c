package com.nd.sdp.star.starmodule.dao;

/** One command of the star module: work done off the main thread, usually requests through getDao(). */
public abstract class StarRequest<T> {
    public abstract T execute() throws Exception;

    /** The REST access the request uses. */
    public StarHttpDao getDao() {
        return new StarHttpDaoImpl();
    }
}

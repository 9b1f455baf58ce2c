/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of the app's REST DAOs. Each call sends one request to a URL template; the entries of
 * {@code params} fill its ${name} arguments, and a failure comes back as a DaoException.
 */
public abstract class RestDao<T> {
    private final String mResourceUri;
    private String mObjId;

    public RestDao() {
        this("");
    }

    public RestDao(String resourceUri) {
        mResourceUri = resourceUri;
    }

    /** The base URL of the DAO's resource. */
    protected String getResourceUri() {
        return mResourceUri;
    }

    /** Whether the server answers in the app's language: the requests then carry it (Accept-Language). */
    protected boolean isLanguageSensitive() {
        return false;
    }

    /** The DAO's entity, read from its resource URL. */
    @SuppressWarnings("unchecked")
    public T get(Map<String, Object> params) throws DaoException {
        return get(getResourceUri(), params, entityType());
    }

    /** Posts the entity to the DAO's resource URL; answers the entity the server returns. */
    public T post(T body, Map<String, Object> params) throws DaoException {
        return post(getResourceUri(), body, params, entityType());
    }

    @SuppressWarnings("unchecked")
    private Class<T> entityType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<T>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    protected <R> R get(String url, Map<String, Object> params, Class<R> type) throws DaoException {
        return send("GET", url, null, params, type);
    }

    protected <R> R post(String url, Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        return send("POST", url, body, params, type);
    }

    /** Posts to the DAO's resource URL. */
    protected <R> R post(Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        return post(getResourceUri(), body, params, type);
    }

    /** The id of the entity that delete(params, type) removes. */
    public void setObjId(String objId) {
        mObjId = objId;
    }

    /** Deletes the entity set with setObjId, under the DAO's resource URL. */
    protected <R> R delete(Map<String, Object> params, Class<R> type) throws DaoException {
        return delete(getResourceUri() + "/" + mObjId, params, type);
    }

    protected <R> R put(String url, Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        return send("PUT", url, body, params, type);
    }

    protected <R> R patch(String url, Object body, Map<String, Object> params, Class<R> type) throws DaoException {
        return send("PATCH", url, body, params, type);
    }

    protected <R> R delete(String url, Map<String, Object> params, Class<R> type) throws DaoException {
        return send("DELETE", url, null, params, type);
    }

    private <R> R send(String method, String url, Object body, Map<String, Object> params, Class<R> type)
            throws DaoException {
        ClientResource resource = new ClientResource(url);
        if (isLanguageSensitive()) {
            resource.addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
        }
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                resource.bindArgument(e.getKey(), e.getValue());
            }
        }
        try {
            switch (method) {
                case "GET":
                    return resource.get(type);
                case "DELETE":
                    return resource.delete(type);
                case "POST":
                    return resource.post(body, type);
                case "PUT":
                    return resource.put(body, type);
                default:
                    return resource.patch(body, type);
            }
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}

/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A REST DAO whose detail answer is kept in the app's storage, keyed by its address (and the
 * language for a language-sensitive DAO): a read without refresh answers the kept copy when there
 * is one that has not expired, else the server's answer, which is kept.
 */
public abstract class CacheDao<T> extends RestDao<T> {
    private static final String DETAIL = "detail:";
    private static final String LIST = "list:";
    private static final String SAVED_AT = "saved_at:";
    private long mExpireSeconds;

    /** How long a kept copy stays fresh; 0 (the default) keeps it fresh for ever. */
    public void setExpireTime(long seconds) {
        mExpireSeconds = seconds;
    }

    /** The source of the detail data: the DAO's resource address. */
    protected DataSourceDefine getDefaultDetailDefine() {
        return new DataSourceDefine(getResourceUri());
    }

    protected DataSourceDefine getDefaultDetailDataLayer() {
        return getDefaultDetailDefine();
    }

    /** The detail from the kept copy unless refresh is asked or none is kept, else from the server. */
    public T get(DataSourceDefine source, Map<String, Object> params, boolean refresh) throws DaoException {
        if (!refresh && !isExpired(source)) {
            T cached = readCache(source);
            if (cached != null) {
                return cached;
            }
        }
        return fetch(source, params);
    }

    /** Hands the kept copy, then (when refresh is asked or none is kept) the server's answer to the listener. */
    public void get(final CacheDefine.IDataRetrieveListener<T> listener, Map<String, Object> params, boolean refresh) {
        DataSourceDefine source = getDefaultDetailDataLayer();
        final T cached = readCache(source);
        final boolean expired = isExpired(source);
        if (cached != null) {
            post(listener, () -> listener.onCacheDataRetrieve(cached, expired));
        }
        if (refresh || cached == null || expired) {
            try {
                final T data = fetch(source, params);
                post(listener, () -> listener.onServerDataRetrieve(data));
            } catch (final DaoException e) {
                post(listener, () -> listener.onException(e));
            }
        }
        post(listener, listener::done);
    }

    public void clearDetailCache() {
        clear(DETAIL);
    }

    public void clearListCache() {
        clear(LIST);
    }

    private T fetch(DataSourceDefine source, Map<String, Object> params) throws DaoException {
        T data = get(source.getApi(), params, entityClass());
        if (data != null) {
            String json;
            try {
                json = ClientResourceUtils.turnObjectToJsonParams(data);
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
            prefs().edit().putString(key(source), json)
                    .putLong(SAVED_AT + key(source), System.currentTimeMillis()).apply();
        }
        return data;
    }

    private boolean isExpired(DataSourceDefine source) {
        long savedAt = prefs().getLong(SAVED_AT + key(source), 0);
        return mExpireSeconds > 0 && System.currentTimeMillis() - savedAt > mExpireSeconds * 1000;
    }

    private T readCache(DataSourceDefine source) {
        String json = prefs().getString(key(source), null);
        if (json == null) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(json, entityClass());
        } catch (IOException e) {
            return null;
        }
    }

    private String key(DataSourceDefine source) {
        String language = isLanguageSensitive() ? ClientResourceUtils.getAppMafAcceptLanguage() + ":" : "";
        return DETAIL + language + source.getApi();
    }

    private void clear(String prefix) {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        String address = getDefaultDetailDefine().getApi();
        for (String key : prefs.getAll().keySet()) {
            if ((key.startsWith(prefix) || key.startsWith(SAVED_AT + prefix)) && address != null && key.endsWith(address)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private SharedPreferences prefs() {
        return AppContextUtils.getContext().getSharedPreferences("smartcan_dao_cache_" + getClass().getName(), Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    private Class<T> entityClass() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        return (Class<T>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
    }

    private static void post(CacheDefine.IDataRetrieveListener<?> listener, Runnable callback) {
        Handler handler = listener.getCallBackLooperHandler();
        if (handler == null) {
            callback.run();
        } else {
            handler.post(callback);
        }
    }
}

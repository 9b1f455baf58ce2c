/*
 * Singleton that turns an Action object into a Request for SimpleOperation and hands it to a
 * RequestManager. postAction records the action's class in the request. It then uses reflection to
 * copy each field declared directly on that class into the request, keyed by field name. Finally
 * it passes the request to the manager along with a listener. SimpleOperation later rebuilds the
 * action from these entries. init must run before any post, since postRequest uses the stored
 * manager.
 */
package com.nd.hy.android.hermes.frame.action;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

public enum ActionHandler {
    INSTANCE;

    ActionHandler() {
    }

    /**
     * Set by init and null until then.
     */
    private RequestManager requestManager;

    /**
     * Null keys and null values are skipped, so a field that is null when posted is absent from
     * the request and keeps its default when the action is rebuilt. Branches are tried in order
     * and the first match wins. An int field is stored as Integer, a boolean field as Boolean and
     * a String field as String. Any other Serializable value, boxed numbers included, is stored as
     * Serializable.
     */
    private static void putValue(Request request, String key, Class<?> clz, Object value) {
        if (key == null || value == null) {
            return;
        }
        // Each stored value is logged twice, through Android Log and through HermesLogger, so
        // field contents appear in the logs.
        Log.d("ActionHandler", clz.toString() + "=" + value.toString());
        if (clz.isAssignableFrom(int.class)) {
            request.put(key, (Integer) value);
            HermesLogger.D.print("putValue int " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(boolean.class)) {
            request.put(key, (Boolean) value);
            HermesLogger.D.print("putValue boolean " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(String.class) && value instanceof String) {
            request.put(key, (String) value);
            HermesLogger.D.print("putValue String " + key + "=" + value.toString());
        } else if (Serializable.class.isAssignableFrom(value.getClass())) {
            request.put(key, (Serializable) value);
            HermesLogger.D.print("putValue Serializable " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(Date.class)) {
            Date date = (Date) value;
            long time = date.getTime();
            request.put(key, time);
            HermesLogger.D.print("putValue Date " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(byte.class)) {
            request.put(key, (Byte) value);
            HermesLogger.D.print("putValue Byte " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(float.class)) {
            request.put(key, (Float) value);
            HermesLogger.D.print("putValue Float " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(short.class)) {
            request.put(key, (Short) value);
            HermesLogger.D.print("putValue Short " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(double.class)) {
            request.put(key, (Double) value);
            HermesLogger.D.print("putValue Double " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(long.class)) {
            request.put(key, (Long) value);
            HermesLogger.D.print("putValue Long " + key + "=" + value.toString());
        } else if (clz.isEnum()) {
            Enum<?> enumValue = (Enum<?>) value;
            int ordinal = enumValue.ordinal();
            request.put(key, ordinal);
            HermesLogger.D.print("putValue Enum " + key + "=" + value.toString());
        } else if (clz.isAssignableFrom(char.class)) {
            request.put(key, (Character) value);
            HermesLogger.D.print("putValue Character " + key + "=" + value.toString());
        }

    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public void init(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Leaves the memory cache enabled by default.
     */
    public <Result extends Serializable> Request postAction(final Action<Result> action, RequestManager.RequestListener requestListener) {
        return postAction(action, requestListener, true);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public <Result extends Serializable> Request postAction(final Action<Result> action, RequestManager.RequestListener requestListener,
            boolean memoryCacheEnabled) {
        // Naming SimpleOperation as the request's operation is what lets the manager turn it back
        // into a running action.
        final Request request = new Request(SimpleOperation.class);
        request.setMemoryCacheEnabled(memoryCacheEnabled);
        // Only the Class object is stored, not the action instance; SimpleOperation reads it back
        // under this key and makes a new instance.
        request.put(SimpleOperation.BUNDLE_ACTION, action.getClass());
        // getDeclaredFields returns fields declared on the action's own class, private and static
        // ones included, but not inherited ones.
        final Field[] fields = action.getClass().getDeclaredFields();
        for (Field field : fields) {
            // A field that cannot be read is silently skipped and left out of the request.
            try {
                field.setAccessible(true);
                String key = field.getName();
                Object value = field.get(action);
                putValue(request, key, field.getType(), value);
            } catch (IllegalAccessException e) {

            }
        }
        // The request is already handed to the manager by the time the caller receives it.
        postRequest(request, requestListener);
        return request;
    }

    public void postRequest(Request request, RequestManager.RequestListener requestListener) {
        // Requires init to have set the manager; with none set this call throws
        // NullPointerException.
        requestManager.execute(request, requestListener);
    }
}

/*
 * Operation that runs an Action posted by ActionHandler. execute reads the action class from the
 * request and creates a fresh instance through its no-argument constructor. It fills each declared
 * field whose name is a key in the request, runs the action and puts a non-null result into the
 * returned Bundle under BUNDLE_RESULT. Exceptions from the action go first to an optional static
 * ExceptionConverter. One the converter does not handle is thrown as a HermesException.
 */
package com.nd.hy.android.hermes.frame.action;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.Operation;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.HermesException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

public class SimpleOperation<Task extends Action<Result>, Result extends Serializable> implements Operation {
    
    private static final String ACTION_INSTANTIATION_ERROR = "实例化Action失败，请确认：1. Action具有匿名构造函数；2. Action作为内部类时声明为static.";

    /**
     * ActionHandler stores the action class under this same constant, which is how the two sides
     * agree.
     */
    public static final String BUNDLE_ACTION = "bundle-action";

    /**
     * Absent from the returned Bundle when the action returned null or its exception was
     * converted.
     */
    public static final String BUNDLE_RESULT = "bundle-result";

    /**
     * Static, so one converter serves every instance.
     */
    private static ExceptionConverter sConverter;

    /**
     * Returns null only when instantiation fails, for example with no accessible no-argument
     * constructor or a non-static inner class. If instantiation succeeds but a later field set
     * fails, the partly filled action is still returned. Either way the error is logged rather
     * than thrown.
     */
    private Task genTask(Request request, Class<Task> actionClass) {
        Task action = null;
        try {
            action = actionClass.newInstance();
            Field[] fields = actionClass.getDeclaredFields();
            for (Field field : fields) {
                String key = field.getName();
                // Only keys present in the request are copied. Fields that were null when posted
                // are absent, so they keep the values the constructor gave them.
                if (request.contains(key)) {
                    field.setAccessible(true);
                    Object value = readValue(request, field.getType(), key);
                    field.set(action, value);
                }
            }
        } catch (InstantiationException e) {
            Ln.e(e, ACTION_INSTANTIATION_ERROR);
        } catch (IllegalAccessException e) {
            Ln.e(e, ACTION_INSTANTIATION_ERROR);
        }
        return action;
    }

    /**
     * 处理异常
     * 
     * @param e
     * @return true 转换成功，false 转换失败
     * @throws HermesException
     */
    private boolean handleException(Exception e) throws HermesException {
        // A converter returning true swallows the exception, and execute then returns a Bundle
        // with no result. Otherwise a HermesException is rethrown unchanged, and any other
        // exception returns false so the caller wraps it.
        if (sConverter != null && sConverter.convert(e)) {
            return true;
        } else if (e instanceof HermesException) {
            throw (HermesException) e;
        }

        return false;
    }

    /**
     * Must mirror ActionHandler.putValue, which stores any Serializable value that is not an int,
     * boolean or String whatever the field's declared type. So a field of any type but String
     * and the primitives, Date included, is read through getSerializable.
     */
    private static Object readValue(Request cookie, Class<?> clz, String key) {
        if (clz.isAssignableFrom(int.class)) {
            return cookie.getInt(key);
        } else if (String.class.isAssignableFrom(clz)) {
            return cookie.getString(key);
        } else if (clz.isAssignableFrom(boolean.class)) {
            return cookie.getBoolean(key);
        } else if (clz.isAssignableFrom(char.class)) {
            return cookie.getChar(key);
        } else if (!clz.isPrimitive()) {
            return cookie.getSerializable(key);
        } else if (clz.isAssignableFrom(Date.class)) {
            return new Date(cookie.getLong(key));
        } else if (clz.isAssignableFrom(byte.class)) {
            // A byte field is read with getInt and narrowed to byte.
            return (byte) cookie.getInt(key);
        } else if (clz.isAssignableFrom(float.class)) {
            return cookie.getFloat(key);
        } else if (clz.isAssignableFrom(short.class)) {
            return cookie.getShort(key);
        } else if (clz.isAssignableFrom(double.class)) {
            return cookie.getDouble(key);
        } else if (clz.isAssignableFrom(long.class)) {
            return cookie.getLong(key);
        } else if (clz.isEnum()) {
            return clz.getEnumConstants()[cookie.getInt(key)];
        } else
            return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle execute(Context context, Request cookie) throws HermesException {

        // Returned unless an exception escapes. It is empty when no action class is stored,
        // instantiation fails or the action gives no result.
        Bundle bundle = new Bundle();

        if (cookie.contains(BUNDLE_ACTION)) {
            // The stored value must be a Class; anything else fails this cast with
            // ClassCastException.
            Class<Task> actionClass = (Class<Task>) cookie.getSerializable(BUNDLE_ACTION);
            if (actionClass != null) {
                Task action = genTask(cookie, actionClass);
                if (action != null) {
                    Result action_result = null;
                    try {
                        // Checked and unchecked exceptions from the action are both caught; a
                        // converted one leaves action_result null, so nothing is written.
                        action_result = action.execute();
                    } catch (Exception e) {
                        if (!handleException(e)) {
                            throw new HermesException(e);
                        }
                    }
                    if (action_result != null) {
                        bundle.putSerializable(BUNDLE_RESULT, action_result);
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Every SimpleOperation uses the last converter set here, and passing null turns conversion
     * off.
     */
    public static void setConverter(ExceptionConverter converter) {

        SimpleOperation.sConverter = converter;
    }
}

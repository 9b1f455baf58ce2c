/*
 * Turns an exception raised by a service call into a StarCmdException that carries a user-facing
 * message. parse reads the HTTP status and extra error info from the exception by reflection
 * through getValue. It looks the error code up in codeMap, or failing that the status in
 * httpStatusMap. Map values are string resource IDs or literal strings, resolved by getString.
 * When no mapping yields non-empty text, the server's own message is used if the error JSON looks
 * like an object; otherwise the default message is used. The maps are concurrent, so registrations
 * may happen on any thread.
 */
package com.nd.sdp.star.starmodule.exception;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异常解析器，用于将收到的服务回应中的异常转换成{@link StarCmdException}异常<br>
 * <br>
 * 如果收到的异常就是StarCmdException时将直接返回，否则<br>
 * 1. 尝试按注册的错误码或HttpStatus转换<br>
 * 2. 尝试从服务回应消息中获取<br>
 * 3. 最后使用默认的异常提示<br>
 *
 */
public class StarExceptionParser {

    /**
     * Shared instance. The constructor is public, so a parser built separately holds its own maps.
     */
    private static StarExceptionParser ourInstance = new StarExceptionParser();

    public static StarExceptionParser getInstance() {
        return ourInstance;
    }

    /**
     * Values are Integer resource IDs or String messages. An empty String registers a code that
     * yields no text, which sends parse on to the server-message step.
     */
    private final Map<String, Object> codeMap = new ConcurrentHashMap<>();
    private final Map<Integer, Object> httpStatusMap = new ConcurrentHashMap<>();
    private int defaultMessage = R.string.starapp_common_http_error;

    public StarExceptionParser() {
        codeMap.put("APP/NO_NETWORK", R.string.starapp_common_http_no_network);
        httpStatusMap.put(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(), R.string.starapp_common_http_parse_error);
        httpStatusMap.put(408, R.string.starapp_common_http_timeout);
        httpStatusMap.put(1001, R.string.starapp_common_http_no_network);
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析服务回应的异常，转换成{@link StarCmdException}
     *
     * @param throwable 异常
     * @return 转换后的异常
     */
    public StarCmdException parse(Exception throwable) {
        if (throwable instanceof StarCmdException) {
            return (StarCmdException) throwable;
        }

        Status status = getValue(throwable, Status.class, "getStatus");
        // Zero stands for "no status" and is looked up in httpStatusMap like any other key.
        int httpStatus = status == null ? 0 : status.getCode();
        ExtraErrorInfo errorInfo = getValue(throwable, ExtraErrorInfo.class, "getErrorInfo", "getExtraErrorInfo");
        String code = errorInfo == null ? null : errorInfo.getCode();
        Object msgObj = null;
        // A code found in codeMap skips the HTTP status lookup, even if its message turns out
        // empty.
        if (code != null && codeMap.containsKey(code)) {
            msgObj = codeMap.get(code);
        } else if (httpStatusMap.containsKey(httpStatus)) {
            msgObj = httpStatusMap.get(httpStatus);
        }
        if (msgObj != null) {
            String msg = getString(msgObj);
            // An empty or unresolved message falls through to the server-message step; a resource
            // ID resolves to nothing when there is no application context.
            if (msg != null && msg.length() > 0) {
                return new StarCmdException(msg, status, errorInfo);
            }
        }

        String json = errorInfo == null ? null : errorInfo.getJson();
        String msg = errorInfo == null ? null : errorInfo.getMessage();
        // The server message is used only when the JSON starts with "{" and ends with "}" and the
        // message is under 250 characters. A 300-character message gets the default text instead,
        // and the original exception is passed along.
        if (json == null || !json.startsWith("{") || !json.endsWith("}")
                || msg == null || msg.length() >= 250) {
            return new StarCmdException(getString(defaultMessage), status, errorInfo, throwable);
        }

        return new StarCmdException(msg, status, errorInfo);
    }

    private static String getString(Object object) {
        // Integer values are treated as string resource IDs and need an application context;
        // without one the result is null.
        if (object instanceof Integer) {
            Context context = AppContextUtils.getContext();
            return context == null ? null : context.getString((Integer) object);
        }
        return object == null ? null : object.toString();
    }

    /**
     * 获取异常中的某个值，尝试多种常用的方法，无法获取时返回null。
     *
     * @param throwable 异常
     * @param clazz     值类型
     * @param method    异常中的方法名
     * @param <T>       类型
     * @return 异常中的某个值，可能为null
     */
    public static <T> T getValue(Object throwable, Class<T> clazz, String... method) {
        Method m = null;
        try {
            if (method != null && method.length > 0) {
                for (String name : method) {
                    try {
                        m = throwable.getClass().getMethod(name);
                        break;
                    } catch (Exception e) {
                        // 尝试下一个方法名
                    }
                }
            }

            if (m == null) {
                for (Method method1 : throwable.getClass().getMethods()) {
                    if (method1.getName().startsWith("get") && method1.getParameterTypes().length == 0
                            && clazz.equals(method1.getReturnType())) {
                        m = method1;
                        break;
                    }
                }
            }

            if (m != null) {
                return (T) m.invoke(throwable);
            }
        } catch (Exception e) {
            // 无法获取时返回null
        }

        return null;
    }

    /**
     * 注册错误码映射
     *
     * @param code       服务返回的错误码
     * @param ctrlErrMsg 错误码对应的提示信息资源ID
     */
    public void registerErrorCode(String code, int ctrlErrMsg) {
        codeMap.put(code, ctrlErrMsg);
    }

    /**
     * 注册错误码映射
     *
     * @param code       服务返回的错误码
     * @param ctrlErrMsg 错误码对应的提示信息
     */
    public void registerErrorCode(String code, String ctrlErrMsg) {
        // A null message is stored as "", which parse treats as no text.
        codeMap.put(code, ctrlErrMsg == null ? "" : ctrlErrMsg);
    }

    /**
     * 注册HttpStatus
     *
     * @param httpStatus 服务返回的HttpStatus
     * @param ctrlErrMsg HttpStatus对应的提示信息资源ID
     */
    public void registerHttpStatus(int httpStatus, int ctrlErrMsg) {
        httpStatusMap.put(httpStatus, ctrlErrMsg);
    }

    /**
     * 注册HttpStatus
     *
     * @param httpStatus 服务返回的HttpStatus
     * @param ctrlErrMsg HttpStatus对应的提示信息
     */
    public void registerHttpStatus(int httpStatus, String ctrlErrMsg) {
        httpStatusMap.put(httpStatus, ctrlErrMsg == null ? "" : ctrlErrMsg);
    }

    /**
     * 设置默认的异常提示
     *
     * @param ctrlErrMsg 异常提示的资源ID
     */
    public void setDefaultMessage(int ctrlErrMsg) {
        defaultMessage = ctrlErrMsg;
    }

}

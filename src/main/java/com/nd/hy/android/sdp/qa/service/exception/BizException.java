/*
 * Runtime exception for failed business operations that can carry an error code, a Retrofit error
 * kind and a message. getMessage returns the class's own field, so the text callers see depends on
 * which constructor built the instance.
 */
package com.nd.hy.android.sdp.qa.service.exception;

import retrofit.RetrofitError;

/**
 * <p>Title:       BizException</p>
 * <p>Description: 业务相关的错误类</p>
 */
public class BizException extends RuntimeException {

    public static final String DEFAULT_MESSAGE = "操作失败，请重试";
    /**
     * 错误的Kind
     */
    private RetrofitError.Kind errorKind;

    /**
     * 错误码
     */
    private int code;

    /**
     * 错误信息
     */
    private String message;

    public BizException() {
        super();
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    /**
     * Neither this constructor nor the error-kind one passes anything to super, so getCause stays
     * null. A null message becomes DEFAULT_MESSAGE.
     */
    public BizException(int code, String message) {
        this.code = code;
        this.message = (message == null ? DEFAULT_MESSAGE : message);
    }

    /**
     * super.getMessage() reads Throwable's detail text, which is cause.toString() for a non-null
     * cause and null otherwise.
     */
    public BizException(Throwable cause) {
        super(cause);
        this.message = super.getMessage();
    }
    public BizException(RetrofitError.Kind errorKind, String message) {
        this.errorKind = errorKind;
        this.message = (message == null ? DEFAULT_MESSAGE : message);
    }
    @Override
    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    public BizException(String message) {
        super(message);
        this.message = message;
    }


}

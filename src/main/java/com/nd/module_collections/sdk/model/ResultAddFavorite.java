/*
 * Pairs a success flag with a message. The subscribers show msg and never read success, which
 * defaults to false.
 */
package com.nd.module_collections.sdk.model;

/**
 * How a collect request ended.
 */
public class ResultAddFavorite {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

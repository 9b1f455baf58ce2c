/*
 * Implements ILog with every method left empty, so each message, throwable and suppress call is
 * dropped and nothing is written anywhere. The prefix given to the constructor is stored, but no
 * method in this class reads it.
 */
package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 日志类
 */
class ProductLog implements ILog {

    private final String mPrefix;

    /**
     * 构造器
     *
     * @param prefix TAG前缀
     */
    ProductLog(String prefix) {
        this.mPrefix = prefix;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Because nothing is ever logged, suppressing a tag changes nothing.
     */
    @Override
    public void suppress(String tag) {

    }

    @Override
    public void v(String tag, String message) {

    }

    @Override
    public void v(String tag, String message, Throwable warnable) {

    }

    @Override
    public void i(String tag, String message) {

    }

    @Override
    public void i(String tag, String message, Throwable warnable) {

    }

    @Override
    public void d(String tag, String message) {

    }

    @Override
    public void d(String tag, String message, Throwable warnable) {

    }

    @Override
    public void w(String tag, String message) {

    }

    @Override
    public void w(String tag, String message, Throwable warnable) {

    }

    /**
     * This overload takes a throwable with no message; like the rest, it does nothing.
     */
    @Override
    public void w(String tag, Throwable warnable) {

    }

    @Override
    public void e(String tag, String message) {

    }

    @Override
    public void e(String tag, String message, Throwable warnable) {

    }
}

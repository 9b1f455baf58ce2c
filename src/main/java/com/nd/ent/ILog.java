/*
 * Logging interface with five levels (d, e, i, v, w), each taking a tag and a message, with an
 * optional Throwable.
 */
package com.nd.ent;

public interface ILog {

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    /**
     * Only w can take a Throwable without a message.
     */
    void w(String tag, Throwable tr);

    /**
     * Messages of this tag are no longer written.
     */
    void suppress(String tag);
}

/*
 * Business-level failure of the search tag module, built on HermesException. Its four constructors
 * pass the message and cause through to the superclass unchanged.
 */
package com.nd.hy.android.search.tag.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 搜索标签内部业务异常
 */
public class EleSearchTagBizException extends HermesException {

    public EleSearchTagBizException() {
    }

    public EleSearchTagBizException(String detailMessage) {
        super(detailMessage);
    }

    public EleSearchTagBizException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public EleSearchTagBizException(Throwable cause) {
        super(cause);
    }

}

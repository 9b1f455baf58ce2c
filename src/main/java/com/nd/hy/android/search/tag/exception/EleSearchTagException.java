/*
 * Unchecked base failure of the search tag module. Its four constructors forward the message and
 * cause to RuntimeException, and NetworkException extends it.
 */
package com.nd.hy.android.search.tag.exception;

public class EleSearchTagException extends RuntimeException {

    public EleSearchTagException() {
    }

    public EleSearchTagException(String detailMessage) {
        super(detailMessage);
    }

    public EleSearchTagException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EleSearchTagException(Throwable throwable) {
        super(throwable);
    }

}

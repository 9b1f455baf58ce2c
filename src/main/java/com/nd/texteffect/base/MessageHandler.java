package com.nd.texteffect.base;

import android.os.Message;

/**
 * Receives the messages that a WeakHandler delivers.
 */
public interface MessageHandler {

    void handlerMessager(Message msg);
}

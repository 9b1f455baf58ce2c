package com.nd.ent.error;

/**
 * Gives the hint for an error through the processor registered for its class.
 */
public interface IError {

    void addProcessor(IProcessor errorProcessor);

    String getErrorHint(Throwable throwable);
}

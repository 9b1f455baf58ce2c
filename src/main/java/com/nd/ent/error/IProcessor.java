package com.nd.ent.error;

/**
 * Turns one class of Throwable into a hint for the user.
 */
public interface IProcessor<T extends Throwable> {

    Class<T> getClazz();

    String getErrorHint(T throwable);
}

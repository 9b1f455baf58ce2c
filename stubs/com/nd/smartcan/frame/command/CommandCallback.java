/* Stand-in for CommandCallback of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.command;

/** Told on the main thread how a command went. */
public interface CommandCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}

/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.command;

/** Work that gives a result; CommandHandler runs it off the main thread. */
public abstract class Command<T> {
    public abstract T execute() throws Exception;
}

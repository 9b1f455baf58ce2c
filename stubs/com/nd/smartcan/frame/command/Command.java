/* Stand-in for Command of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.command;

/** A piece of work run off the main thread by {@link CommandHandler}, giving a result. */
public abstract class Command<T> {
    public abstract T execute() throws Exception;
}

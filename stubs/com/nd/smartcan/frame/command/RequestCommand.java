/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.command;

/** A command that makes a network request. */
public abstract class RequestCommand<T> extends Command<T> {
}

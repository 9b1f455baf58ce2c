/* Stand-in for Command of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.command;

public abstract class Command {
}

/* Stand-in for CommandCallback of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.command;

public interface CommandCallback {
}

/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.command;

import java.util.Map;

/** A command that loads data from a cache and the server and hands it to a listener. */
public abstract class RetrieveDataCommand {
    public abstract void retrieveData(Object listener, Map args, boolean useCache);
}

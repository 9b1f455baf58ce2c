/* Stand-in for ExcLevel of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.exception;

public enum ExcLevel {
    WARN, ERROR
}

/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/** Looks at a failed request; returns 1 when the request is to be sent again. */
public interface ErrorHandler {
    int handle(IRequestDelegate delegate, ResourceException e);
}

/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

public interface IFinalBeforeSendHandler {
    void handle(IExtendedRequestDelegate delegate) throws ResourceException;
}

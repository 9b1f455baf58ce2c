/* Stand-in for the maker's REST client (not served): turns an answer's text into the caller's object. */
package com.nd.smartcan.core.restful;

public interface ResultConverter {
    Object toObject(String text) throws ResourceException;
}

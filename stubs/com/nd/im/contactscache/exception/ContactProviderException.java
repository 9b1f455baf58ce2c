/* Stand-in for the maker's contacts cache library (not served): a contact could not be loaded. */
package com.nd.im.contactscache.exception;

public class ContactProviderException extends Exception {
    public ContactProviderException(String message) {
        super(message);
    }

    public ContactProviderException(Throwable cause) {
        super(cause);
    }
}

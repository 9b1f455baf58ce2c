/* Stand-in for the maker's contacts cache library (not served): loads one contact that is not cached. */
package com.nd.im.contactscache;

import com.nd.im.contactscache.exception.ContactProviderException;

public interface IContactProvider<T> {
    T getContact(String key) throws ContactProviderException;
}

/* Stand-in for the maker's contacts cache library (not served): the name a contact is shown by. */
package com.nd.im.contactscache;

public interface IContactDisplayName<T> {
    CharSequence getDisplayName(T contact);
}

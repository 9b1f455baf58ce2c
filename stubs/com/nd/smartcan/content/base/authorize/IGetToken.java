/* Stand-in for IGetToken of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.content.base.authorize;

public interface IGetToken {
}

/* Stand-in for Tools of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.helper;

public class Tools {
}

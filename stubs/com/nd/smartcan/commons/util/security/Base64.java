/* Stand-in for Base64 of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.security;

public class Base64 {
}

/* Stand-in for PageDelegate of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.view;

public class PageDelegate {
}

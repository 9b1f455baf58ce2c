/* Stand-in for Dentry of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.content.model;

public class Dentry {
}

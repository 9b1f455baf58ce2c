/* Stand-in for UserHelper of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.mycontact.common;

public class UserHelper {
}

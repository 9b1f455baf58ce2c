/* Stand-in for AdvertView of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.social.advert.ui;

public class AdvertView {
}

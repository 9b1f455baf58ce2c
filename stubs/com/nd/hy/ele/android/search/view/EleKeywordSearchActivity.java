/* Stand-in for EleKeywordSearchActivity of the maker's SDK (not served): only the members the app calls. */
package com.nd.hy.ele.android.search.view;

public class EleKeywordSearchActivity extends android.app.Activity {
}

package com.nd.sdp.android.module.mutual.view.test;

import com.nd.sdp.android.module.mutual.view.base.webview.EleWebviewActivity;

/**
 * The mutual component's test page: the web page of the intent's load_url, in the component's
 * web view page.
 */
public class ElWebTestActivity extends EleWebviewActivity {
}

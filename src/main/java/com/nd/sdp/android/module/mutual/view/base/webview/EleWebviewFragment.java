/*
 * Shows a web page under a titled header: it reads "load_url" and "title" from the host activity's
 * intent, fills the current user's MAC key and access token into URL placeholders, and loads the
 * result in a WebView with a progress bar. setView relies on initData having set the title and
 * URL, and on initView having bound the views.
 */
package com.nd.sdp.android.module.mutual.view.base.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.util.AnalysisUtils;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.SimpleHeader;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Map;

public class EleWebviewFragment extends BaseStudyFragment {
    protected String mLoadUrl;
    protected String mTitle;
    protected String mParameterUri;
    protected Map<String, String> mParamMap;
    protected String mMyMacKey;
    protected String mMytoken;
    protected String mUrl;
    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected SimpleHeader mSimpleHeader;


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        setView();

    }

    protected void initData() {
        mLoadUrl = getActivity().getIntent().getStringExtra("load_url");
        mTitle = getActivity().getIntent().getStringExtra("title");

        // Empty defaults mean a failed lookup still removes the placeholders, replacing them with
        // nothing.
        String macKey = "";
        String token = "";
        try {
            macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
            token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        } catch (Exception e) {
            // Any failure along the user/token chain, such as no current user, is only logged; if
            // just the token call fails, the key is kept and the token stays empty.
            Ln.d(e.getMessage());
        }

        mUrl = mLoadUrl;
        if (!AnalysisUtils.isBlank(mUrl)) {
            // replace swaps every occurrence: with key K and token T,
            // "...?k=${mac_key}&t=${token}" becomes "...?k=K&t=T".
            mUrl = mUrl.replace("${mac_key}", macKey);
            mUrl = mUrl.replace("${token}", token);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_webview;
    }

    @Override
    protected void initView() {
        mSimpleHeader = (SimpleHeader) getViewById(R.id.simple_header);
        mWebView = (WebView) getViewById(R.id.webView);
        mProgressBar = (ProgressBar) getViewById(R.id.progressBar);
        // The left header button closes the whole host activity.
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    protected void setView() {
        mSimpleHeader.setCenterText(mTitle);
        // log the url template, the loaded url carries the mac key and token
        Ln.d("setView:mUrl:" + mLoadUrl);
        // With a null or blank URL the WebView is left unloaded and only the header title shows.
        if (!AnalysisUtils.isBlank(mUrl)) {
            WebViewDelegate.target(mWebView)
                    .defaultSettings()
                    .setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Every link is loaded in this same WebView; returning true tells it
                            // the app handled the navigation.
                            mWebView.loadUrl(url);
                            return true;
                        }
                    }).setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // INVISIBLE keeps the bar's layout space, and a later load below 100 makes it
                    // visible again.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }).go(mUrl);
        }

    }
}
